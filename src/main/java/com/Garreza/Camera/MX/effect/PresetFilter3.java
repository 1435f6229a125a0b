/*
 * A fixed matrix with a vignette from 0.35 to 0.7 of minSide; the contrast comes from the caller.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A warm look: stronger red, weaker blue.
 */
public class PresetFilter3 extends ColorPresetFilter
{
  /**
   * The matrix is diagonal, so channels never mix: red is multiplied by 1.1 and blue by 0.85.
   */
  private static final float[] MATRIX = { 1.1F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.85F };

  public PresetFilter3(Context context, int minSide, float contrast)
  {
    super(MATRIX, contrast, 0.0F, 0.35F, 0.7F, minSide);
  }
}
