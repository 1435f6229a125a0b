/*
 * A fixed channel-mixing matrix and vignette, with the contrast and hue turn chosen by the caller.
 */
package com.Garreza.Camera.MX.effect;

import android.content.Context;

/**
 * A matte vintage look: warm, faded, low contrast.
 */
public class PresetFilter13 extends ColorPresetFilter
{
  /**
   * The rows sum to 1.05, 1.0 and 0.9, so grey g becomes 1.05g, g, 0.9g.
   */
  private static final float[] MATRIX = { 0.9F, 0.1F, 0.05F, 0.05F, 0.85F, 0.1F, 0.05F, 0.1F, 0.75F };

  public PresetFilter13(Context context, int minSide, float hueAngle, float contrast)
  {
    super(MATRIX, contrast, hueAngle, 0.3F, 0.65F, minSide);
  }
}
