package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A lomo look: saturated colour with a heavy vignette.
 */
public class PresetFilter19 extends ColorPresetFilter
{
  public PresetFilter19(Context context, int minSide, float hueAngle, float contrast)
  {
    super(saturationMatrix(1.4F, 1.0F, 1.0F, 1.0F), contrast, hueAngle, 0.1F, 0.45F, minSide);
  }
}
