/*
 * On success it publishes the saved path and the facing through AppState, where
 * PhotoPreviewFragment reads them to mirror front-camera shots, then clears capturing and notifies
 * the listener. On failure it restarts the camera and clears capturing so that the shutter works
 * again.
 */
package com.Garreza.Camera.MX.fragments;

import com.Garreza.Camera.MX.data.AppState;

final class CaptureCallback implements com.Garreza.Camera.MX.camera.CameraCallback
{
    final CameraPreviewFragment owner;

    CaptureCallback(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void onPhotoSaved(String path)
    {
        AppState.photoPath = path;
        AppState.cameraFacing = owner.facing;
        owner.capturing = false;

        if (owner.listener != null)
        {
            owner.listener.onPictureTaken();
        }
    }

    @Override
    public final void onCaptureFailed()
    {
        owner.stopCamera();
        owner.startCamera();

        owner.capturing = false;

        if (owner.listener != null)
        {
            PreviewListener listener = owner.listener;
        }
    }
}
