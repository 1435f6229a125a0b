/*
 * A fixed matrix with the contrast and hue chosen by the caller; the minSide of 0 turns the
 * vignette off.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A teal and orange look.
 */
public class PresetFilter18 extends ColorPresetFilter
{
  /**
   * Negative entries subtract, so red loses 0.05 of blue and blue loses 0.05 of red.
   */
  private static final float[] MATRIX = { 1.1F, 0.0F, -0.05F, 0.0F, 1.0F, 0.05F, -0.05F, 0.1F, 1.05F };

  public PresetFilter18(Context context, float hueAngle, float contrast)
  {
    super(MATRIX, contrast, hueAngle, 0.0F, 0.0F, 0);
  }
}
