/*
 * Turns a Uri into a file path. A file Uri gives its own path, a content Uri is queried for the
 * MediaStore DATA column, and any other scheme yields null.
 */
package com.Garreza.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file path behind a file: or MediaStore content: Uri.
 */
public final class UriResolver {
    private UriResolver() {
    }

    /** Returns the path, or null when the Uri has none. */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        // Only the DATA column is requested; a provider without it leaves getColumnIndex at -1,
        // which is handled below.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column < 0) {
                return null;
            }
            return cursor.getString(column);
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the cursor on every return path, including the early
            // null returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
