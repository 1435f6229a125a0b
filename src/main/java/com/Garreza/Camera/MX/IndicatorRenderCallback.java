package com.Garreza.Camera.MX;

/**
 * After a frame is drawn, posts 108 to the activity's handler, which dismisses the beauty indicator.
 */
final class IndicatorRenderCallback implements jp.co.cyberagent.android.gpuimage.OnFrameDrawnListener {
    final BeautyCameraActivity activity;

    IndicatorRenderCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrameDrawn() {
        this.activity.handler.sendEmptyMessage(108);
    }
}
