/*
 * Passes a flip-horizontal button click on to RotationSetLayout's callback.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

/**
 * The flip-horizontal button of RotationSetLayout.
 */
final class FlipHorizontalClickListener implements View.OnClickListener {
	final RotationSetLayout layout;

	FlipHorizontalClickListener(RotationSetLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		// The listener is read on each click, so one set later applies; with none set, the click
		// is dropped.
		if(this.layout.listener != null) {
			this.layout.listener.onFlipHorizontal();
		}
	}
}
