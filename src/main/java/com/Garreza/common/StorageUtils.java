package com.Garreza.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where saved photos and the app's working files go.
 */
public final class StorageUtils {
    private static final String PICTURE_FOLDER = "CameraMX";

    private StorageUtils() {
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The public pictures folder of the app, created when missing. */
    public static File getPictureDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PICTURE_FOLDER);
        dir.mkdirs();
        return dir;
    }

    /** The app's external files folder, or its internal one when there is none; created when missing. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }
}
