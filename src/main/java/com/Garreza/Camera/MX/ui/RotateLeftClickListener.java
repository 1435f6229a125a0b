/*
 * Relays a click to the owning RotationSetLayout's listener as onRotateLeft, doing nothing while
 * that listener is null.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {
	final RotationSetLayout layout;

	RotateLeftClickListener(RotationSetLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		if(this.layout.listener != null) {
			this.layout.listener.onRotateLeft();
		}
	}
}
