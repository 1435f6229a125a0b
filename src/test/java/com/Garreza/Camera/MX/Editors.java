package com.Garreza.Camera.MX;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test pictures, and the beauty editor opened on one, shared by the editor's tests.
 */
public final class Editors {
    /** A 400 x 200 JPEG in dir, left half red, right half blue, with the given EXIF orientation. */
    static File picture(File dir, int exif) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        int[] red = new int[200 * 200];
        Arrays.fill(red, Color.RED);
        bitmap.setPixels(red, 0, 200, 0, 0, 200, 200);
        File file = new File(dir, "p" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface tags = new ExifInterface(file.getPath());
        tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exif));
        tags.saveAttributes();
        return file;
    }

    /**
     * Creates the editor for the intent and waits until its picture is shown (or it closed). The
     * card is mounted: the editor refuses level changes without it.
     */
    static BeautyCameraActivity open(Intent intent) throws InterruptedException {
        ShadowEnvironment.setExternalStorageState("mounted");
        BeautyCameraActivity activity = Robolectric.buildActivity(BeautyCameraActivity.class, intent).setup().get();
        waitFor(() -> !activity.firstRun || activity.isFinishing());
        return activity;
    }

    /** The editor on an upright picture from the "uri" extra. */
    static BeautyCameraActivity open(File dir) throws Exception {
        return open(new Intent().putExtra("uri", Uri.fromFile(picture(dir, ExifInterface.ORIENTATION_NORMAL))));
    }

    /** The same, with the first smooth level applied. */
    static BeautyCameraActivity openSettled(File dir) throws Exception {
        BeautyCameraActivity activity = open(dir);
        idle(1000);
        return activity;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(1); // paused frames need a moving clock
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Bitmap shown(BeautyCameraActivity activity) {
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    /** Whether the pixel at the fractions x, y of the bitmap is red (else it should be blue). */
    static boolean redAt(Bitmap bitmap, float x, float y) {
        int pixel = bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
        return Color.red(pixel) > Color.blue(pixel);
    }
}
