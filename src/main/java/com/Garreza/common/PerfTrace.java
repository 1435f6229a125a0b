package com.Garreza.common;

import android.util.Log;

/**
 * Writes trace marks to the log so the order of steps can be followed.
 */
public final class PerfTrace {
    private static final String TAG = "PerfTrace";

    private PerfTrace() {
    }

    public static void mark(String label) {
        Log.d(TAG, label);
    }
}
