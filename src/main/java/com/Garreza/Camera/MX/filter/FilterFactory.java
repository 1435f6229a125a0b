/*
 * Builds a GPUImage filter for a numeric filter code; FilterThumbLoadTask uses it to render one
 * thumbnail per list position. Codes 1 to 20 each pick one preset class with fixed settings, and
 * many of them also get the shorter side of the image. Slider-style values are turned into filter
 * units by toContrastValue and toHueAngle, both through linearMap.
 */
package com.Garreza.Camera.MX.filter;

import android.content.Context;

import com.Garreza.Camera.MX.effect.PresetFilter1;
import com.Garreza.Camera.MX.effect.PresetFilter2;
import com.Garreza.Camera.MX.effect.PresetFilter3;
import com.Garreza.Camera.MX.effect.PresetFilter4;
import com.Garreza.Camera.MX.effect.PresetFilter5;
import com.Garreza.Camera.MX.effect.PresetFilter6;
import com.Garreza.Camera.MX.effect.PresetFilter7;
import com.Garreza.Camera.MX.effect.PresetFilter8;
import com.Garreza.Camera.MX.effect.PresetFilter9;
import com.Garreza.Camera.MX.effect.PresetFilter10;
import com.Garreza.Camera.MX.effect.PresetFilter11;
import com.Garreza.Camera.MX.effect.PresetFilter12;
import com.Garreza.Camera.MX.effect.PresetFilter13;
import com.Garreza.Camera.MX.effect.PresetFilter14;
import com.Garreza.Camera.MX.effect.PresetFilter15;
import com.Garreza.Camera.MX.effect.PresetFilter16;
import com.Garreza.Camera.MX.effect.PresetFilter17;
import com.Garreza.Camera.MX.effect.PresetFilter18;
import com.Garreza.Camera.MX.effect.PresetFilter19;
import com.Garreza.Camera.MX.effect.PresetFilter20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class FilterFactory
{
  private Context context;

  public FilterFactory(Context context)
  {
    this.context = context;
  }

  /**
   * minSide is the smaller of width and height; for example, 1920 by 1080 gives 1080.
   */
  public final GPUImageFilter createFilter(byte code, int width, int height)
  {
    int minSide = Math.min(width, height);
    GPUImageFilter filter = null;
    switch (code)
    {
    case 0:
      // Code 0 returns a plain GPUImageFilter with no preset applied.
      filter = new GPUImageFilter();
      break;
    case 1:
      // toContrastValue(-30) gives (-30+100)/200*2 = 0.7, below the 1.0 that a slider value of 0
      // maps to.
      filter = new PresetFilter1(this.context, toContrastValue(-30));
      break;
    case 2:
      filter = new PresetFilter2(this.context, minSide, new float[] { 1.29F, -0.07F, -0.17F, 0.02F, 1.11F, 0.03F, -0.17F, 0.31F, 1.07F });
      break;
    case 3:
      filter = new PresetFilter3(this.context, minSide, toContrastValue(20));
      break;
    case 4:
      filter = new PresetFilter4(this.context, minSide);
      break;
    case 5:
      filter = new PresetFilter5(this.context, toHueAngle(-5), toContrastValue(20));
      break;
    case 6:
      filter = new PresetFilter6(this.context, minSide, new float[] { 1.4F, 0.08F, -0.44F, 0.0F, 1.0F, 0.08F, 0.0F, 0.0F, 1.05F });
      break;
    case 7:
      filter = new PresetFilter7(this.context, minSide);
      break;
    case 8:
      filter = new PresetFilter8(this.context, minSide);
      break;
    case 9:
      filter = new PresetFilter9(this.context, minSide, toContrastValue(10));
      break;
    case 10:
      filter = new PresetFilter10(this.context, minSide);
      break;
    case 11:
      filter = new PresetFilter11(this.context, minSide, toContrastValue(30));
      break;
    case 12:
      // -100 is the bottom of the slider range and maps to 0.0.
      filter = new PresetFilter12(this.context, minSide, toContrastValue(-100));
      break;
    case 13:
      // toHueAngle(-7) gives -7.0, and toContrastValue(-35) gives 0.65.
      filter = new PresetFilter13(this.context, minSide, toHueAngle(-7), toContrastValue(-35));
      break;
    case 14:
      filter = new PresetFilter14(this.context, toContrastValue(-30));
      break;
    case 15:
      filter = new PresetFilter15(this.context, minSide, toContrastValue(-100));
      break;
    case 16:
      filter = new PresetFilter16(this.context, minSide, toContrastValue(-100));
      break;
    case 17:
      filter = new PresetFilter17(this.context, minSide);
      break;
    case 18:
      filter = new PresetFilter18(this.context, toHueAngle(-3), toContrastValue(20));
      break;
    case 19:
      filter = new PresetFilter19(this.context, minSide, toHueAngle(-5), toContrastValue(20));
      break;
    case 20:
      filter = new PresetFilter20(this.context, minSide, toContrastValue(-100));
      break;
    // Any code outside 0 to 20 leaves filter null, and callers receive that null unchanged.
    default:
      break;
    }
    return filter;
  }

  // Maps value linearly from the range [fromMin, fromMax] onto [toMin, toMax]
  private static float linearMap(float fromMin, float fromMax, float toMin, float toMax, float value)
  {
    // fromMin must differ from fromMax; equal bounds divide by zero and give an infinite or NaN result.
    return (value - fromMin) / (fromMax - fromMin) * (toMax - toMin) + toMin;
  }

  /**
   * Maps a slider value in -100 to 100 onto 0 to 2: 20 gives (20+100)/200*2 = 1.2 and 0 gives 1.0.
   * Values outside the range are not clamped, so 150 would give 2.5.
   */
  private static float toContrastValue(int contrast)
  {
    return linearMap(-100.0F, 100.0F, 0.0F, 2.0F, contrast);
  }

  /**
   * Both ranges are -180 to 180, so the result equals the input: -5 gives (-5+180)/360*360-180 =
   * -5.0.
   */
  private static float toHueAngle(int angle)
  {
    return linearMap(-180.0F, 180.0F, -180.0F, 180.0F, angle);
  }
}
