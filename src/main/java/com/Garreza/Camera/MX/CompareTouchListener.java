/*
 * Swaps BeautyCameraActivity between its original and processed image for as long as a press on
 * the compare button lasts.
 */
package com.Garreza.Camera.MX;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the unprocessed image while the compare button is held down.
 */
final class CompareTouchListener implements View.OnTouchListener {
    final BeautyCameraActivity activity;

    CompareTouchListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                BeautyCameraActivity.showOriginal(this.activity);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so the processed image comes back even when the gesture
            // is interrupted.
            case MotionEvent.ACTION_CANCEL:
                BeautyCameraActivity.showProcessed(this.activity);
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so the later UP or CANCEL events reach this
        // listener too.
        return true;
    }
}
