package com.Garreza.Camera.MX.fragments;

/**
 * Told by CameraPreviewFragment when a photo has been taken and saved to AppState.photoPath.
 */
public interface PreviewListener
{
    void onPictureTaken();
}
