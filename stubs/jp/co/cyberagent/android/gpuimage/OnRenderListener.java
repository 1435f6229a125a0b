// Stand-in for the GPUImage GL renderer's render listener.
package jp.co.cyberagent.android.gpuimage;

/**
 * Hears the progress of rendering a bitmap: the source bitmap may be freed, then rendering is done.
 */
public interface OnRenderListener {
    void onSourceNoLongerNeeded();

    void onRenderFinished();
}
