package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A vivid look from the given colour matrix, with a light vignette.
 */
public class PresetFilter2 extends ColorPresetFilter
{
  public PresetFilter2(Context context, int minSide, float[] colorMatrix)
  {
    super(colorMatrix, 1.05F, 0.0F, 0.3F, 0.6F, minSide);
  }
}
