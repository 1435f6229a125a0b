package com.Garreza.Camera.MX;

/**
 * After a frame is drawn, posts 107 to the activity's handler, which dismisses the progress dialog.
 */
final class ImageRenderCallback implements jp.co.cyberagent.android.gpuimage.u {
    final BeautyCameraActivity activity;

    ImageRenderCallback(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.handler.sendEmptyMessage(107);
    }
}
