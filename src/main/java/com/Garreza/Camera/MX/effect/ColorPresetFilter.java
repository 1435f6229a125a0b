package com.Garreza.Camera.MX.effect;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The base of the preset filters: a 3x3 colour matrix, contrast, a hue rotation and a vignette
 * sized by the shorter image side.
 */
public class ColorPresetFilter extends GPUImageFilter
{
  // The matrix arrives row by row; uploaded column-major, "colour * colorMatrix" makes each row
  // one output channel. The vignette darkens from vignetteStart to vignetteEnd pixels from the
  // centre, with texture coordinates scaled by the shorter side; a minSide of 0 turns it off.
  private static final String FRAGMENT_SHADER = ""
      + "varying highp vec2 textureCoordinate;\n"
      + "uniform sampler2D inputImageTexture;\n"
      + "uniform highp mat3 colorMatrix;\n"
      + "uniform lowp float contrast;\n"
      + "uniform highp float hueAngle;\n"
      + "uniform highp float vignetteStart;\n"
      + "uniform highp float vignetteEnd;\n"
      + "uniform highp float minSide;\n"
      + "const highp vec3 GREY_AXIS = vec3(0.57735);\n"
      + "const lowp float VIGNETTE_DARKNESS = 0.7;\n"
      + "void main()\n"
      + "{\n"
      + "  lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
      + "  highp vec3 colour = source.rgb * colorMatrix;\n"
      + "  colour = (colour - 0.5) * contrast + 0.5;\n"
      + "  highp float angle = radians(hueAngle);\n"
      + "  highp float cosAngle = cos(angle);\n"
      + "  colour = colour * cosAngle + cross(GREY_AXIS, colour) * sin(angle)\n"
      + "      + GREY_AXIS * dot(GREY_AXIS, colour) * (1.0 - cosAngle);\n"
      + "  if (minSide > 0.0)\n"
      + "  {\n"
      + "    highp float fromCentre = length(textureCoordinate - vec2(0.5)) * minSide;\n"
      + "    colour *= 1.0 - VIGNETTE_DARKNESS * smoothstep(vignetteStart, vignetteEnd, fromCentre);\n"
      + "  }\n"
      + "  gl_FragColor = vec4(clamp(colour, 0.0, 1.0), source.a);\n"
      + "}";

  /**
   * The vignette bounds are fractions of the shorter side, minSide in pixels (0: no vignette).
   */
  public ColorPresetFilter(float[] colorMatrix, float contrast, float hueAngle, float vignetteStart, float vignetteEnd, int minSide)
  {
    super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    setUniformMatrix3f("colorMatrix", colorMatrix);
    setFloat("contrast", contrast);
    setFloat("hueAngle", hueAngle);
    setFloat("vignetteStart", vignetteStart * minSide);
    setFloat("vignetteEnd", vignetteEnd * minSide);
    setFloat("minSide", minSide);
  }

  /**
   * A matrix that keeps the given amount of colour (0 grey, 1 unchanged, above 1 stronger) and
   * then tints each channel.
   */
  protected static float[] saturationMatrix(float saturation, float red, float green, float blue)
  {
    float[] luminance = { 0.2125F, 0.7154F, 0.0721F };
    float[] tint = { red, green, blue };
    float[] matrix = new float[9];
    for (int row = 0; row < 3; row++)
    {
      for (int column = 0; column < 3; column++)
      {
        float identity = row == column ? 1.0F : 0.0F;
        matrix[row * 3 + column] = tint[row] * (luminance[column] + (identity - luminance[column]) * saturation);
      }
    }
    return matrix;
  }
}
