/*
 * Callbacks for CameraConfirmLayout's three buttons, one method per button.
 */
package com.Garreza.Camera.MX.ui;

public interface CameraConfirmListener {
	public void onReshot();
	public void onConfirm();
	public void onCancel();
}
