package com.Garreza.Camera.MX;

/**
 * After a frame is drawn, posts 107 to the activity's handler, which dismisses the progress dialog.
 */
final class ImageRenderCallback implements jp.co.cyberagent.android.gpuimage.OnFrameDrawnListener {
    final BeautyCameraActivity activity;

    ImageRenderCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrameDrawn() {
        this.activity.handler.sendEmptyMessage(107);
    }
}
