package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A cool pastel look: soft colour turned towards blue.
 */
public class PresetFilter14 extends ColorPresetFilter
{
  private static final float[] MATRIX = { 0.95F, 0.05F, 0.05F, 0.05F, 0.95F, 0.05F, 0.05F, 0.05F, 1.05F };

  public PresetFilter14(Context context, float contrast)
  {
    super(MATRIX, contrast, 20.0F, 0.0F, 0.0F, 0);
  }
}
