/*
 * A process-wide singleton that maps asset font names to Typeface objects. getTypeface loads a
 * font from the assets on its first request and returns the stored object on later ones. Both the
 * lazy creation of the instance and the map lookup are synchronized, so concurrent callers share
 * one instance and one map.
 */
package com.Garreza.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font from the assets once and keeps it.
 */
public final class TypefaceCache {
    private static TypefaceCache instance;

    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private TypefaceCache() {
    }

    public static synchronized TypefaceCache getInstance() {
        if (instance == null) {
            instance = new TypefaceCache();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = this.typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            this.typefaces.put(name, typeface);
        }
        return typeface;
    }
}
