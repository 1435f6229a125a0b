package com.Garreza.Camera.MX;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the camera button as pressed on down and restores it on up or cancel.
 * Returning false leaves click handling to the view.
 */
final class HomeButtonTouchListener implements View.OnTouchListener {
    final EntryActivity activity;

    HomeButtonTouchListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.cameraImage.setBackgroundResource(R.drawable.home_button_bg_pressed);
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            return false;
        } else {
            this.activity.cameraImage.setBackgroundResource(R.drawable.green_oval);
            return false;
        }
    }
}
