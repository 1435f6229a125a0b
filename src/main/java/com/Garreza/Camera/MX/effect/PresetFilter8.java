/*
 * A fixed preset with contrast 1.1, a 10-degree hue turn and a vignette from 0.35 to 0.75 of
 * minSide.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A green, forest look.
 */
public class PresetFilter8 extends ColorPresetFilter
{
  /**
   * Grey g becomes g, 1.1g and 0.95g.
   */
  private static final float[] MATRIX = { 0.95F, 0.05F, 0.0F, 0.0F, 1.1F, 0.0F, 0.0F, 0.05F, 0.9F };

  public PresetFilter8(Context context, int minSide)
  {
    super(MATRIX, 1.1F, 10.0F, 0.35F, 0.75F, minSide);
  }
}
