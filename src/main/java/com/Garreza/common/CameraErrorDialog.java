/*
 * Builds, once in the constructor, a dialog saying the camera failed, and show() displays it.
 * Because it cannot be cancelled, OK is the only way out, and OK finishes the given activity.
 */
package com.Garreza.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Garreza.Camera.MX.R;

/**
 * Says the camera could not start; OK finishes the activity.
 */
public class CameraErrorDialog {
    private final AlertDialog dialog;

    public CameraErrorDialog(final Activity activity) {
        this.dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.camera_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With back disabled by setCancelable(false), this is the only path that
                        // closes the dialog and the screen.
                        activity.finish();
                    }
                })
                .create();
    }

    public void show() {
        this.dialog.show();
    }
}
