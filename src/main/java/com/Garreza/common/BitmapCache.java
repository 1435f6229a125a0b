package com.Garreza.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps recently used bitmaps in memory, up to a size given in megabytes.
 */
public class BitmapCache {
    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int megabytes) {
        this.cache = new LruCache<String, Bitmap>(megabytes * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap getBitmap(String key) {
        return this.cache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        this.cache.put(key, bitmap);
    }
}
