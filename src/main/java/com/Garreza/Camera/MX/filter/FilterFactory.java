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

/**
 * Builds the preset filter for a thumbnail or photo from a numeric code.
 */
public final class FilterFactory
{
  private Context context;

  public FilterFactory(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Codes 0 to 20 map to presets, and any other code returns null. The last two arguments are the
   * image size, and only their smaller value is passed on.
   */
  public final GPUImageFilter createFilter(byte paramByte, int paramInt1, int paramInt2)
  {
    int i = Math.min(paramInt1, paramInt2);
    GPUImageFilter localObject = null;
    switch (paramByte)
    {
    case 0:
      // Code 0 returns a plain GPUImageFilter with no preset applied.
      localObject = new GPUImageFilter();
      break;
    case 1:
      // Contrast -30 maps to 0.7 on the 0 to 2 scale.
      localObject = new PresetFilter1(this.context, toContrastValue(-30));
      break;
    case 2:
      // Nine values, read as a 3x3 matrix.
      localObject = new PresetFilter2(this.context, i, new float[] { 1.29F, -0.07F, -0.17F, 0.02F, 1.11F, 0.03F, -0.17F, 0.31F, 1.07F });
      break;
    case 3:
      // Contrast 20 maps to 1.2.
      localObject = new PresetFilter3(this.context, i, toContrastValue(20));
      break;
    case 4:
      localObject = new PresetFilter4(this.context, i);
      break;
    case 5:
      localObject = new PresetFilter5(this.context, toHueAngle(-5), toContrastValue(20));
      break;
    case 6:
      localObject = new PresetFilter6(this.context, i, new float[] { 1.4F, 0.08F, -0.44F, 0.0F, 1.0F, 0.08F, 0.0F, 0.0F, 1.05F });
      break;
    case 7:
      localObject = new PresetFilter7(this.context, i);
      break;
    case 8:
      localObject = new PresetFilter8(this.context, i);
      break;
    case 9:
      localObject = new PresetFilter9(this.context, i, toContrastValue(10));
      break;
    case 10:
      localObject = new PresetFilter10(this.context, i);
      break;
    case 11:
      localObject = new PresetFilter11(this.context, i, toContrastValue(30));
      break;
    case 12:
      // Contrast -100 maps to 0.0, the bottom of the scale.
      localObject = new PresetFilter12(this.context, i, toContrastValue(-100));
      break;
    case 13:
      // Hue -7 stays -7; contrast -35 maps to 0.65.
      localObject = new PresetFilter13(this.context, i, toHueAngle(-7), toContrastValue(-35));
      break;
    case 14:
      localObject = new PresetFilter14(this.context, toContrastValue(-30));
      break;
    case 15:
      localObject = new PresetFilter15(this.context, i, toContrastValue(-100));
      break;
    case 16:
      localObject = new PresetFilter16(this.context, i, toContrastValue(-100));
      break;
    case 17:
      localObject = new PresetFilter17(this.context, i);
      break;
    case 18:
      localObject = new PresetFilter18(this.context, toHueAngle(-3), toContrastValue(20));
      break;
    case 19:
      localObject = new PresetFilter19(this.context, i, toHueAngle(-5), toContrastValue(20));
      break;
    case 20:
      localObject = new PresetFilter20(this.context, i, toContrastValue(-100));
      break;
    default:
      break;
    }
    return localObject;
  }

  // Maps f5 linearly from the range [f1, f2] onto [f3, f4]
  private static float linearMap(float f1, float f2, float f3, float f4, float f5)
  {
    // f1 must differ from f2; equal bounds divide by zero and give an infinite or NaN result.
    return (f5 - f1) / (f2 - f1) * (f4 - f3) + f3;
  }

  /**
   * Maps a contrast from -100..100 to 0..2. For example, 0 gives 1.0 and 30 gives 1.3.
   */
  private static float toContrastValue(int paramInt)
  {
    return linearMap(-100.0F, 100.0F, 0.0F, 2.0F, paramInt);
  }

  /**
   * Both ranges are -180..180, so the angle is returned unchanged, e.g. -5 gives -5.0.
   */
  private static float toHueAngle(int paramInt)
  {
    return linearMap(-180.0F, 180.0F, -180.0F, 180.0F, paramInt);
  }
}
