/*
 * A fixed matrix with a hue turned back 10 degrees and a vignette from 0.4 to 0.75 of minSide; the
 * contrast comes from the caller.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A rosy look.
 */
public class PresetFilter9 extends ColorPresetFilter
{
  /**
   * Grey g becomes 1.2g, g and 1.1g.
   */
  private static final float[] MATRIX = { 1.1F, 0.05F, 0.05F, 0.0F, 0.95F, 0.05F, 0.05F, 0.0F, 1.05F };

  public PresetFilter9(Context context, int minSide, float contrast)
  {
    super(MATRIX, contrast, -10.0F, 0.4F, 0.75F, minSide);
  }
}
