/*
 * Passes a flip-vertical button click on to RotationSetLayout's callback.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

/**
 * The flip-vertical button of RotationSetLayout.
 */
final class FlipVerticalClickListener implements View.OnClickListener {
	final RotationSetLayout layout;

	FlipVerticalClickListener(RotationSetLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		// The listener is looked up per click, so one set afterwards is used; a null listener
		// makes this a no-op.
		if(this.layout.listener != null) {
			this.layout.listener.onFlipVertical();
		}
	}
}
