package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A faded look: softened colour, low contrast.
 */
public class PresetFilter1 extends ColorPresetFilter
{
  public PresetFilter1(Context context, float contrast)
  {
    super(saturationMatrix(0.75F, 1.02F, 1.0F, 0.98F), contrast, 0.0F, 0.0F, 0.0F, 0);
  }
}
