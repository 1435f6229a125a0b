/*
 * A fixed preset with contrast 1.1, no hue turn and a vignette from 0.3 to 0.6 of minSide.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A cool look: weaker red, stronger blue.
 */
public class PresetFilter4 extends ColorPresetFilter
{
  /**
   * The matrix is diagonal: red is multiplied by 0.9 and blue by 1.15.
   */
  private static final float[] MATRIX = { 0.9F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.15F };

  public PresetFilter4(Context context, int minSide)
  {
    super(MATRIX, 1.1F, 0.0F, 0.3F, 0.6F, minSide);
  }
}
