package com.Garreza.Camera.MX;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the recent image to alpha 204 of 255 while pressed, until up or cancel. Returning
 * false keeps normal click handling.
 */
final class AlphaTouchListener implements View.OnTouchListener {
    final EntryActivity activity;

    AlphaTouchListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.recentImage.setAlpha(204);
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            return false;
        } else {
            this.activity.recentImage.setAlpha(255);
            return false;
        }
    }
}
