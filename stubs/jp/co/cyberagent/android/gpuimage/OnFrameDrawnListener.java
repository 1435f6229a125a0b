// Stand-in for the GPUImage GL renderer's frame listener.
package jp.co.cyberagent.android.gpuimage;

/**
 * Hears that a frame was drawn.
 */
public interface OnFrameDrawnListener {
    void onFrameDrawn();
}
