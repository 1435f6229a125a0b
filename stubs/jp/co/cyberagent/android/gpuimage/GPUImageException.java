// Stand-in for the GPUImage GL renderer's render failure.
package jp.co.cyberagent.android.gpuimage;

/**
 * Thrown when no frame can be rendered.
 */
public class GPUImageException extends Exception {
    public GPUImageException(String message) {
        super(message);
    }
}
