package com.Garreza.Camera.MX;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

/**
 * Runs the export under the same loading/saving exclusion as ImageLoadTask; a save asked for
 * during either is dropped.
 */
final class SaveImageTask implements Runnable {
    final ExportTask task;

    SaveImageTask(ExportTask exportTask) {
        this.task = exportTask;
    }

    @Override
    public final void run() {
        boolean busy = false;
        synchronized (this.task.activity) {
            if (this.task.activity.loading || this.task.activity.saving) {
                busy = true;
            } else {
                this.task.activity.saving = true;
            }
        }
        if (!busy) {
            long currentTimeMillis = System.currentTimeMillis();
            Uri exportImage;
            // Cleared on every way out, a cancel or a throw too, and before the result is sent:
            // its handler starts the preview reload, which is dropped while saving is still set.
            try {
                exportImage = this.task.exportImage();
            } finally {
                synchronized (this.task.activity) {
                    this.task.activity.saving = false;
                }
            }
            // After a cancel no result message is sent.
            if (this.task.enabled) {
                Message obtain = Message.obtain();
                obtain.what = 2;
                obtain.obj = exportImage;
                this.task.handler.sendMessage(obtain);
                Log.e("BC", "saveImageUsed:" + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d));
            }
        }
    }
}
