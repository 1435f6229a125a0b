package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * High-contrast black and white with a heavy vignette.
 */
public class PresetFilter20 extends ColorPresetFilter
{
  // FilterFactory passes its contrast mapping of -100, 0.0. Used as contrast that would flatten the
  // picture to grey, so this preset reads it as the amount of colour kept: 0.0 is monochrome.
  public PresetFilter20(Context context, int minSide, float colourAmount)
  {
    super(saturationMatrix(colourAmount, 1.0F, 1.0F, 1.0F), 1.5F, 0.0F, 0.2F, 0.5F, minSide);
  }
}
