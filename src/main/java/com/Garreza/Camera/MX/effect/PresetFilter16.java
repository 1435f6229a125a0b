package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * Blue-toned black and white.
 */
public class PresetFilter16 extends ColorPresetFilter
{
  // FilterFactory passes its contrast mapping of -100, 0.0. Used as contrast that would flatten the
  // picture to grey, so this preset reads it as the amount of colour kept: 0.0 is monochrome.
  public PresetFilter16(Context context, int minSide, float colourAmount)
  {
    super(saturationMatrix(colourAmount, 0.85F, 0.95F, 1.15F), 1.15F, 0.0F, 0.35F, 0.7F, minSide);
  }
}
