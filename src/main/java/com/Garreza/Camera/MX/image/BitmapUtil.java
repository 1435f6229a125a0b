package com.Garreza.Camera.MX.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, sizing, mirroring and freeing of bitmaps.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Reads the image's size without decoding its pixels; null when it cannot be read. */
    public static ImageSize readImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the size is read; it stays 0 (or -1) when the stream cannot be opened or read.
        decodeStream(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Decodes the image sampled down by the largest power of two that keeps its shorter side at
     * least minSide; when exact, also scales it so the shorter side is minSide. Null when
     * unreadable. An OutOfMemoryError is not caught: callers retry with a smaller minSide.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int minSide, boolean exact) {
        ImageSize size = readImageSize(context, uri);
        if (size == null) {
            return null;
        }
        int shorterSide = Math.min(size.getWidth(), size.getHeight());
        int sampleSize = 1;
        while (shorterSide / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeStream(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        int shorterDecoded = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (exact && shorterDecoded > minSide) {
            Bitmap scaled = scale(bitmap, (float) minSide / shorterDecoded);
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /** Returns a new bitmap flipped left to right. */
    public static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns a new bitmap scaled by factor, each side rounded and at least 1; a copy when the
     * size stays, as callers recycle the source.
     */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(stream);
        }
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
