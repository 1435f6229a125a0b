package com.Garreza.Camera.MX;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the album button as pressed on down (0) and restores it on up (1) or cancel (3).
 * Returning false leaves click handling to the view.
 */
final class PressButtonTouchListener implements View.OnTouchListener {
    final EntryActivity activity;

    PressButtonTouchListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.activity.albumImage.setBackgroundResource(R.drawable.home_button_bg_pressed);
            return false;
        } else if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
            return false;
        } else {
            this.activity.albumImage.setBackgroundResource(R.drawable.green_oval);
            return false;
        }
    }
}
