package com.Garreza.Camera.MX.camera;

/**
 * How the preview view is sized to the area it is given.
 */
public enum PreviewScaleType {
    FitToParent
}
