package com.Garreza.Camera.MX.effect;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Skin smoothing (an edge-preserving blur) with brightness, contrast and saturation, followed by
 * the preset set with {@link #setFilter(GPUImageFilter)}.
 */
public class BeautyFilter extends GPUImageFilter
{
  // Neighbours on a 5x5 grid, spaced blurRadius * smoothRadius / 2 pixels apart, are weighted by
  // their distance and by how close their colour is to the centre, so edges stay sharp.
  private static final String FRAGMENT_SHADER = ""
      + "varying highp vec2 textureCoordinate;\n"
      + "uniform sampler2D inputImageTexture;\n"
      + "uniform highp float texelWidth;\n"
      + "uniform highp float texelHeight;\n"
      + "uniform highp float blurRadius;\n"
      + "uniform highp float smoothRadius;\n"
      + "uniform highp float smoothStrength;\n"
      + "uniform lowp float brightness;\n"
      + "uniform lowp float contrast;\n"
      + "uniform lowp float saturation;\n"
      + "const highp float MAX_SMOOTH_STRENGTH = 0.016;\n"
      + "const highp float COLOUR_FALLOFF = 60.0;\n"
      + "const highp vec3 LUMINANCE = vec3(0.2125, 0.7154, 0.0721);\n"
      + "void main()\n"
      + "{\n"
      + "  lowp vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
      + "  highp vec2 stepSize = vec2(texelWidth, texelHeight) * blurRadius * smoothRadius / 2.0;\n"
      + "  highp vec3 sum = vec3(0.0);\n"
      + "  highp float weightSum = 0.0;\n"
      + "  for (int i = -2; i <= 2; i++)\n"
      + "  {\n"
      + "    for (int j = -2; j <= 2; j++)\n"
      + "    {\n"
      + "      highp vec2 offset = vec2(float(i), float(j)) * stepSize;\n"
      + "      lowp vec3 neighbour = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n"
      + "      highp vec3 difference = neighbour - centre.rgb;\n"
      + "      highp float weight = exp(-dot(difference, difference) * COLOUR_FALLOFF)\n"
      + "          * exp(-float(i * i + j * j) / 8.0);\n"
      + "      sum += neighbour * weight;\n"
      + "      weightSum += weight;\n"
      + "    }\n"
      + "  }\n"
      + "  highp float amount = smoothstep(0.0, MAX_SMOOTH_STRENGTH, smoothStrength);\n"
      + "  highp vec3 colour = mix(centre.rgb, sum / weightSum, amount);\n"
      + "  colour += vec3(brightness);\n"
      + "  colour = (colour - 0.5) * contrast + 0.5;\n"
      + "  colour = mix(vec3(dot(colour, LUMINANCE)), colour, saturation);\n"
      + "  gl_FragColor = vec4(clamp(colour, 0.0, 1.0), centre.a);\n"
      + "}";

  private GPUImageFilter filter;
  private float smoothRadius;
  private float smoothStrength;
  private float brightness;
  private float contrast;
  private float saturation;

  /**
   * The blur radius is in pixels of an image of the given size; strength is the starting smooth
   * strength.
   */
  public BeautyFilter(int blurRadius, float strength, int width, int height)
  {
    super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    setFloat("texelWidth", 1.0F / width);
    setFloat("texelHeight", 1.0F / height);
    setFloat("blurRadius", blurRadius);
    setSmoothRadius(1.0F);
    setSmoothStrength(strength);
    setBrightness(0.0F);
    setContrast(1.0F);
    setSaturation(1.0F);
  }

  /**
   * The preset applied after this pass.
   */
  public void setFilter(GPUImageFilter preset)
  {
    this.filter = preset;
  }

  /**
   * A factor on the blur radius; 0 turns the blur off.
   */
  public void setSmoothRadius(float smoothRadius)
  {
    this.smoothRadius = smoothRadius;
    setFloat("smoothRadius", smoothRadius);
  }

  public void setSmoothStrength(float smoothStrength)
  {
    this.smoothStrength = smoothStrength;
    setFloat("smoothStrength", smoothStrength);
  }

  public void setBrightness(float brightness)
  {
    this.brightness = brightness;
    setFloat("brightness", brightness);
  }

  public void setContrast(float contrast)
  {
    this.contrast = contrast;
    setFloat("contrast", contrast);
  }

  public void setSaturation(float saturation)
  {
    this.saturation = saturation;
    setFloat("saturation", saturation);
  }
}
