// Stand-in for the GPUImage GL renderer's render failure (shipped obfuscated as "f").
package jp.co.cyberagent.android.gpuimage;

/**
 * Thrown when no frame can be rendered.
 */
public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
