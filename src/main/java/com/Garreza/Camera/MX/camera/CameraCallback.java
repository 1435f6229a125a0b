package com.Garreza.Camera.MX.camera;

/**
 * Hears the outcome of CameraController.takePicture().
 */
public interface CameraCallback {
    void onPhotoSaved(String path);

    void onCaptureFailed();
}
