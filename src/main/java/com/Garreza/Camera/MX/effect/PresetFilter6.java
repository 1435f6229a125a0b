package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A look from the given colour matrix with a slight warm hue turn.
 */
public class PresetFilter6 extends ColorPresetFilter
{
  public PresetFilter6(Context context, int minSide, float[] colorMatrix)
  {
    super(colorMatrix, 1.0F, 5.0F, 0.25F, 0.55F, minSide);
  }
}
