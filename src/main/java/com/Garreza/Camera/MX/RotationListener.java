/*
 * Turns the four rotation toolbar callbacks into transforms on the activity. Each one logs an
 * ImageBeautify/Rotation event with its action label, then calls the matching static rotate or
 * flip helper.
 */
package com.Garreza.Camera.MX;

import com.Garreza.common.analytics.EventTracker;

final class RotationListener implements com.Garreza.Camera.MX.ui.RotationCallback {
    final BeautyCameraActivity activity;

    RotationListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRotateRight() {
        // Logging comes before the transform, so the event is recorded even if the helper throws.
        EventTracker.trackEvent(activity, "ImageBeautify", "Rotation", "RotateRight");
        BeautyCameraActivity.rotateRight(this.activity);
    }

    @Override
    public final void onRotateLeft() {
        EventTracker.trackEvent(activity, "ImageBeautify", "Rotation", "RotateLeft");
        BeautyCameraActivity.rotateLeft(this.activity);
    }

    @Override
    public final void onFlipVertical() {
        EventTracker.trackEvent(activity, "ImageBeautify", "Rotation", "FlipVertical");
        BeautyCameraActivity.flipVertically(this.activity);
    }

    @Override
    public final void onFlipHorizontal() {
        EventTracker.trackEvent(activity, "ImageBeautify", "Rotation", "FlipHorizontal");
        BeautyCameraActivity.flipHorizontally(this.activity);
    }
}
