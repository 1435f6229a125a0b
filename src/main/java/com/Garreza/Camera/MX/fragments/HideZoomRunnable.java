/*
 * Delayed task that fades out the zoom panel. Touch, seek-bar and zoom-step code re-post it, so
 * the panel stays up while zoom is in use.
 */
package com.Garreza.Camera.MX.fragments;

import android.view.View;

final class HideZoomRunnable implements Runnable
{
    final CameraPreviewFragment owner;

    HideZoomRunnable(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void run()
    {
        owner.zoomLayout.setVisibility(View.GONE);
        owner.zoomLayout.startAnimation(owner.hideAnimation);
    }
}
