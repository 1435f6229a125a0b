package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A dramatic look: muted colour, strong contrast and vignette.
 */
public class PresetFilter11 extends ColorPresetFilter
{
  public PresetFilter11(Context context, int minSide, float contrast)
  {
    super(saturationMatrix(0.8F, 1.0F, 1.0F, 1.0F), contrast, 0.0F, 0.15F, 0.5F, minSide);
  }
}
