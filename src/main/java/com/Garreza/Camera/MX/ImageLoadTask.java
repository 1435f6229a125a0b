/*
 * Loads the original bitmap into the GPU preview on a background thread. It claims the activity's
 * loading flag first, so it never overlaps another load or a save. Message 100 shows a loading
 * dialog, and 101 reports success once the image is set.
 */
package com.Garreza.Camera.MX;

import android.util.Log;

import com.Garreza.common.PerfTrace;

import jp.co.cyberagent.android.gpuimage.Rotation;

final class ImageLoadTask implements Runnable {
    final BeautyCameraActivity activity;

    ImageLoadTask(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean busy = false;
        // The check and set happen under the activity lock, the same lock SaveImageTask uses. A
        // call that finds the activity busy is dropped, not queued.
        synchronized (this.activity) {
            if (this.activity.loading || this.activity.saving) {
                busy = true;
            } else {
                this.activity.loading = true;
            }
        }
        if (!busy) {
            this.activity.handler.sendEmptyMessage(100);
            // On the first run there is no earlier image, so only later loads reset the filter and
            // delete the old GPU image.
            if (!this.activity.firstRun) {
                BeautyCameraActivity.resetBeautyFilter(this.activity);
                this.activity.imageView.getGPUImage().deleteImage();
            }
            this.activity.imageView.getGPUImage().clearFrame();
            this.activity.originalBitmap = this.activity.loadOriginalBitmap();
            // Message 102 reports the error; loading is cleared so later requests still run.
            if (this.activity.originalBitmap == null || this.activity.originalBitmap.isRecycled()) {
                synchronized (this.activity) {
                    this.activity.loading = false;
                }
                this.activity.handler.sendEmptyMessage(102);
                return;
            }
            PerfTrace.mark("setImage");
            Log.e("BC", "setImage");
            // Preview size is kept on the activity; ExportTask divides by imageWidth to scale its
            // blur radius.
            this.activity.imageWidth = this.activity.originalBitmap.getWidth();
            this.activity.imageHeight = this.activity.originalBitmap.getHeight();
            Log.e("BC", "bitmapWidth:" + this.activity.imageWidth + "bitmapHeight:" + this.activity.imageHeight);
            // Applies the activity's current rotation and flips, the same ones ExportTask applies
            // to the export.
            this.activity.imageView.getGPUImage().setRotation(Rotation.fromInt(this.activity.rotation), this.activity.flipHorizontal, this.activity.flipVertical);
            this.activity.imageView.setImage(this.activity.originalBitmap);
            this.activity.handler.sendEmptyMessage(101);
            // Cleared only after 101 is sent.
            synchronized (this.activity) {
                this.activity.loading = false;
            }
        }
    }
}
