package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A vivid look: saturated colour with a slight hue turn.
 */
public class PresetFilter5 extends ColorPresetFilter
{
  public PresetFilter5(Context context, float hueAngle, float contrast)
  {
    super(saturationMatrix(1.3F, 1.0F, 1.0F, 1.0F), contrast, hueAngle, 0.0F, 0.0F, 0);
  }
}
