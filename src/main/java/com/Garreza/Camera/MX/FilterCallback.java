package com.Garreza.Camera.MX;

import com.Garreza.Camera.MX.image.BitmapUtil;

/**
 * When the source is no longer needed, the activity's source bitmap is recycled and cleared; the
 * end of rendering is ignored.
 */
final class FilterCallback implements jp.co.cyberagent.android.gpuimage.OnRenderListener {
    final ExportTask task;

    FilterCallback(ExportTask exportTask) {
        this.task = exportTask;
    }

    @Override
    public final void onSourceNoLongerNeeded() {
        BitmapUtil.recycle(this.task.activity.originalBitmap);
        this.task.activity.originalBitmap = null;
    }

    @Override
    public final void onRenderFinished() {
    }
}
