package com.Garreza.common.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records user events and screens. No analytics service exists, so they only go to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        Log.d(TAG, "event " + category + "/" + action + "/" + label);
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        Log.d(TAG, "event " + category + "/" + action + "/" + label + " = " + value);
    }

    public static void trackScreen(Context context, String name) {
        Log.d(TAG, "screen " + name);
    }
}
