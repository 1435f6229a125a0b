package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * Black and white.
 */
public class PresetFilter12 extends ColorPresetFilter
{
  // FilterFactory passes its contrast mapping of -100, 0.0. Used as contrast that would flatten the
  // picture to grey, so this preset reads it as the amount of colour kept: 0.0 is monochrome.
  public PresetFilter12(Context context, int minSide, float colourAmount)
  {
    super(saturationMatrix(colourAmount, 1.0F, 1.0F, 1.0F), 1.2F, 0.0F, 0.45F, 0.8F, minSide);
  }
}
