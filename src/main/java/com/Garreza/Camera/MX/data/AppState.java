package com.Garreza.Camera.MX.data;

import com.Garreza.Camera.MX.camera.CameraFacing;

/**
 * State shared between the screens: the last captured photo, the camera that took it, and
 * whether the editor has just been left.
 */
public final class AppState {
    public static String photoPath;
    public static CameraFacing cameraFacing;
    public static boolean returnedFromEditor;

    private AppState() {
    }
}
