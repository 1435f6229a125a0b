package com.Garreza.Camera.MX.camera;

import android.hardware.Camera;

/**
 * Which camera to open; getCameraId() finds the first camera facing that way.
 */
@SuppressWarnings("deprecation")
public enum CameraFacing {
    FRONT_CAMERA(Camera.CameraInfo.CAMERA_FACING_FRONT),
    BACK_CAMERA(Camera.CameraInfo.CAMERA_FACING_BACK);

    private final int facing;

    CameraFacing(int facing) {
        this.facing = facing;
    }

    /**
     * Returns the id of the first camera with this facing, or 0 when there is none.
     */
    public int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return 0;
    }
}
