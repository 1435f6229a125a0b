/*
 * A fixed sepia matrix with contrast 1.05 and a vignette from 0.2 to 0.55 of minSide.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * Classic sepia.
 */
public class PresetFilter7 extends ColorPresetFilter
{
  /**
   * The rows sum to 1.351, 1.203 and 0.937, so white gains red and loses blue.
   */
  private static final float[] MATRIX = { 0.393F, 0.769F, 0.189F, 0.349F, 0.686F, 0.168F, 0.272F, 0.534F, 0.131F };

  public PresetFilter7(Context context, int minSide)
  {
    super(MATRIX, 1.05F, 0.0F, 0.2F, 0.55F, minSide);
  }
}
