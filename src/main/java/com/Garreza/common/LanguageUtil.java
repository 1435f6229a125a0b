package com.Garreza.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.Garreza.Camera.MX.R;

import java.util.Locale;

/**
 * Applies the chosen language to the resources' configuration.
 */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    /** Index 0 follows the system; another picks its code from R.array.language_codes. */
    public static void applyLanguage(Context context, int index) {
        Resources resources = context.getResources();
        Locale locale;
        if (index == 0) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = new Locale(resources.getStringArray(R.array.language_codes)[index]);
        }
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
