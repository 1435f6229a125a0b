/*
 * Relays a click to the owning CameraConfirmLayout's listener as onConfirm, doing nothing while
 * that listener is null.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final CameraConfirmLayout layout;

	ConfirmClickListener(CameraConfirmLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		if(layout.listener != null) {
			layout.listener.onConfirm();
		}
	}
}
