/*
 * Handler subclass with no message handling; the fragment uses it only to post and cancel delayed
 * runnables on its looper.
 */
package com.Garreza.Camera.MX.fragments;

import android.os.Handler;
import android.os.Message;

final class PreviewHandler extends Handler
{
    final CameraPreviewFragment owner;

    PreviewHandler(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void handleMessage(Message msg)
    {
    }
}
