/*
 * Handles export messages on the looper of the thread that builds the handler. What 1 only records
 * a trace mark. What 2, which SaveImageTask posts, hands the saved Uri (null when nothing was
 * written) to the task's onSaveFinished. Other codes are ignored.
 */
package com.Garreza.Camera.MX;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.Garreza.common.PerfTrace;

final class ExportHandler extends Handler {
    final ExportTask task;

    ExportHandler(ExportTask exportTask) {
        super();
        this.task = exportTask;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                PerfTrace.mark("ExportImage/Pre");
                return;
            case 2:
                Uri uri = (Uri) message.obj;
                this.task.onSaveFinished(uri);
                return;
            default:
                return;
        }
    }
}
