package com.Garreza.Camera.MX.camera;

/**
 * Flash setting chosen on the camera screen.
 */
public enum FlashMode {
    OFF, ON, AUTO
}
