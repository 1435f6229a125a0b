// Stand-in for an exit-promotion ad service: it has no promotion to show.
package com.cc.promote;

import android.app.Activity;

/**
 * Shows the exit promotion; with none to show, it reports the promotion closed at once.
 */
public final class ExitPromote {
    private ExitPromote() {
    }

    public static void show(Activity activity, PromoteCallback callback) {
        callback.onPromoteClosed();
    }
}
