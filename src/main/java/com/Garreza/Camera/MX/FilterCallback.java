package com.Garreza.Camera.MX;

import com.Garreza.Camera.MX.image.BitmapUtil;

/**
 * When a() is called, the activity's source bitmap is recycled and cleared; b() does nothing.
 */
final class FilterCallback implements jp.co.cyberagent.android.gpuimage.v {
    final ExportTask task;

    FilterCallback(ExportTask exportTask) {
        this.task = exportTask;
    }

    @Override
    public final void a() {
        BitmapUtil.recycle(this.task.activity.originalBitmap);
        this.task.activity.originalBitmap = null;
    }

    @Override
    public final void b() {
    }
}
