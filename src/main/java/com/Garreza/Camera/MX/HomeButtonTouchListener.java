package com.Garreza.Camera.MX;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the camera button as pressed on down (0) and restores it on up (1) or cancel (3).
 * Returning false leaves click handling to the view.
 */
final class HomeButtonTouchListener implements View.OnTouchListener {
    final EntryActivity activity;

    HomeButtonTouchListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.activity.cameraImage.setBackgroundResource(R.drawable.home_button_bg_pressed);
            return false;
        } else if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
            return false;
        } else {
            this.activity.cameraImage.setBackgroundResource(R.drawable.green_oval);
            return false;
        }
    }
}
