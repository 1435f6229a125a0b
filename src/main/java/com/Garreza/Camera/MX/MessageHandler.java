/*
 * Turns the codes 100 to 108, which the load and export tasks send, into UI actions on the beauty
 * camera activity. The activity is held weakly, and every message is dropped once the activity is
 * collected or finishing. Codes outside the switch are ignored.
 */
package com.Garreza.Camera.MX;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Garreza.common.MessageUtils;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler {
    private WeakReference<BeautyCameraActivity> activityRef;

    public MessageHandler(BeautyCameraActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        BeautyCameraActivity activity = this.activityRef.get();
        // Messages that arrive after the activity is collected or finishing are discarded here.
        if (activity != null && !activity.isFinishing()) {
            switch (message.what) {
                case 100:
                    BeautyCameraActivity.showProgress(activity, activity.getResources().getString(R.string.loading));
                    return;
                case 101:
                    activity.dismissProgress();
                    // The first successful load clears firstRun and shows the beauty indicator;
                    // later loads refresh the image instead.
                    if (activity.firstRun) {
                        BeautyCameraActivity.clearFirstRun(activity);
                        BeautyCameraActivity.showBeautyIndicator(activity);
                    } else {
                        activity.refreshImage();
                    }
                    // ExportTask.onSaveFinished marks a written export before starting the reload,
                    // so the rating check follows the reload after a save.
                    if (activity.exportPending) {
                        BeautyCameraActivity.promptRatingIfNeeded(activity);
                    }
                    return;
                case 102:
                    BeautyCameraActivity.exitWithMessage(activity, R.string.error_text);
                    return;
                case 103:
                    BeautyCameraActivity.exitWithMessage(activity, R.string.oom_text);
                    return;
                case 104:
                    // obj must hold a String; ExportTask sends its error text this way.
                    MessageUtils.show(activity, (String) message.obj);
                    return;
                case 105:
                    // Compares against the value of Environment.MEDIA_MOUNTED. Without mounted
                    // storage, a short toast (duration 0) is shown and the level is not applied.
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        Toast.makeText(activity, R.string.sdcard_unmonut, 0).show();
                        return;
                    }
                    // arg1 carries the level.
                    BeautyCameraActivity.applyLevel(activity, message.arg1);
                    return;
                case 106:
                    BeautyCameraActivity.showProgress(activity, activity.getResources().getString(R.string.save_text));
                    return;
                case 107:
                    activity.dismissProgress();
                    return;
                case 108:
                    activity.dismissBeautyIndicator();
                    return;
                default:
                    return;
            }
        }
    }
}
