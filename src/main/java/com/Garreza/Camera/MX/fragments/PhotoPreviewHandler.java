package com.Garreza.Camera.MX.fragments;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Handler on the creating thread's looper; shows the bitmap PhotoLoadRunnable sends. A null
 * bitmap (failed load) is ignored.
 */
final class PhotoPreviewHandler extends Handler
{
    final PhotoPreviewFragment owner;

    PhotoPreviewHandler(PhotoPreviewFragment photoPreviewFragment)
    {
        super();
        owner = photoPreviewFragment;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null)
        {
            owner.bitmap = bitmap;
            owner.photoView.setImageBitmap(bitmap);
        }
    }
}
