package com.Garreza.Camera.MX.ui;

/**
 * Receives the clicks of RotationSetLayout's four buttons.
 */
public interface RotationCallback {
	public void onRotateRight();
	public void onRotateLeft();
	public void onFlipVertical();
	public void onFlipHorizontal();
}
