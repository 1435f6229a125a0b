package com.Garreza.common;

import android.util.Log;

/**
 * Reports a caught failure; no crash service exists, so it goes to the log.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Caught failure", throwable);
    }
}
