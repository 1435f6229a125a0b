package com.Garreza.Camera.MX.camera;

import android.hardware.Camera;

/**
 * Clears the controller's busy flag when an auto focus ends.
 */
@SuppressWarnings("deprecation")
final class FocusCallback implements Camera.AutoFocusCallback {
    final CameraController owner;

    FocusCallback(CameraController cameraController) {
        owner = cameraController;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        owner.busy = false;
    }
}
