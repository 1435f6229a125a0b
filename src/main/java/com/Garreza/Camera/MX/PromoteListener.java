package com.Garreza.Camera.MX;

import com.Garreza.util.analytics.EventTracker;
import com.cc.promote.PromoteCallback;

/**
 * Closing the exit promotion exits the app. Both paths call access$1800, and a click is logged
 * with the given label.
 */
final class PromoteListener implements PromoteCallback {
    final EntryActivity activity;

    PromoteListener(EntryActivity entryActivity) {
        this.activity = entryActivity;
    }

    @Override
    public final void onPromoteClosed() {
        this.activity.exitApp();
        EntryActivity.access$1800(this.activity);
    }

    @Override
    public final void onPromoteClicked(String str) {
        EntryActivity.access$1800(this.activity);
        EventTracker.trackEvent(this.activity, "ExitPromote", "Google play", str);
    }
}
