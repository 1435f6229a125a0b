/*
 * A fixed warm preset with contrast 1.1, the hue turned back 15 degrees and a vignette from 0.3 to
 * 0.7 of minSide.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A golden-hour look: warm and glowing.
 */
public class PresetFilter17 extends ColorPresetFilter
{
  /**
   * The rows sum to 1.25, 1.05 and 0.8.
   */
  private static final float[] MATRIX = { 1.15F, 0.1F, 0.0F, 0.05F, 1.0F, 0.0F, 0.0F, 0.0F, 0.8F };

  public PresetFilter17(Context context, int minSide)
  {
    super(MATRIX, 1.1F, -15.0F, 0.3F, 0.7F, minSide);
  }
}
