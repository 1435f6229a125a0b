/*
 * A fixed preset with contrast 1.25, a 15-degree hue turn and a vignette from 0.3 to 0.6 of
 * minSide.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A cross-processed look: yellow-green highlights, strong contrast.
 */
public class PresetFilter10 extends ColorPresetFilter
{
  /**
   * Each row is one output channel, so red also takes 0.1 of blue.
   */
  private static final float[] MATRIX = { 1.0F, 0.0F, 0.1F, 0.05F, 1.1F, 0.0F, 0.0F, 0.1F, 0.8F };

  public PresetFilter10(Context context, int minSide)
  {
    super(MATRIX, 1.25F, 15.0F, 0.3F, 0.6F, minSide);
  }
}
