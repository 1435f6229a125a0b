package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * Sepia-toned black and white.
 */
public class PresetFilter15 extends ColorPresetFilter
{
  // FilterFactory passes its contrast mapping of -100, 0.0. Used as contrast that would flatten the
  // picture to grey, so this preset reads it as the amount of colour kept: 0.0 is monochrome.
  public PresetFilter15(Context context, int minSide, float colourAmount)
  {
    super(saturationMatrix(colourAmount, 1.07F, 0.96F, 0.74F), 1.1F, 0.0F, 0.3F, 0.65F, minSide);
  }
}
