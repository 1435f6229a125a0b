package com.Garreza.Camera.MX;

import com.Garreza.common.analytics.EventTracker;
import com.cc.promote.PromoteCallback;

/**
 * Closing the exit promotion exits the app. Both paths mark the promotion as no longer showing, and a click is logged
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
        EntryActivity.clearPromotionShowing(this.activity);
    }

    @Override
    public final void onPromoteClicked(String label) {
        EntryActivity.clearPromotionShowing(this.activity);
        EventTracker.trackEvent(this.activity, "ExitPromote", "Google play", label);
    }
}
