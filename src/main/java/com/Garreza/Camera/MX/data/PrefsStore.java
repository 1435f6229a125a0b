/*
 * Reads and writes int settings in one private preferences file named after the app's package,
 * which is looked up again on every call.
 */
package com.Garreza.Camera.MX.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored settings.
 */
public final class PrefsStore {
    private PrefsStore() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
