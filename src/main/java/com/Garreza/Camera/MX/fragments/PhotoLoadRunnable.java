package com.Garreza.Camera.MX.fragments;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Decodes the photo on its worker thread and sends the bitmap (or null) to the fragment's
 * handler.
 */
final class PhotoLoadRunnable implements Runnable
{
    final PhotoPreviewFragment owner;

    PhotoLoadRunnable(PhotoPreviewFragment photoPreviewFragment)
    {
        super();
        owner = photoPreviewFragment;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap = owner.loadPhoto();
        Message msg = owner.handler.obtainMessage();
        msg.obj = bitmap;
        owner.handler.sendMessage(msg);
    }
}
