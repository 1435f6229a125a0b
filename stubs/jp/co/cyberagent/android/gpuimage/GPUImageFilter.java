// Stand-in for the GPUImage GL renderer's filter class: it only keeps the shader source and uniform
// values; no shader is compiled or run.
package jp.co.cyberagent.android.gpuimage;

import java.util.LinkedHashMap;

/**
 * A filter: vertex and fragment shader source plus the uniform values a renderer would upload.
 */
public class GPUImageFilter {
    /** Pass-through vertex shader: hands the texture coordinate to the fragment shader. */
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    /** Pass-through fragment shader: the image unchanged. */
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    private final LinkedHashMap<String, Object> uniforms = new LinkedHashMap<String, Object>();

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    protected void setFloat(String uniform, float value) {
        uniforms.put(uniform, value);
    }

    protected void setFloatVec3(String uniform, float[] value) {
        uniforms.put(uniform, value.clone());
    }

    protected void setUniformMatrix3f(String uniform, float[] matrix) {
        uniforms.put(uniform, matrix.clone());
    }

    protected void setInteger(String uniform, int value) {
        uniforms.put(uniform, value);
    }
}
