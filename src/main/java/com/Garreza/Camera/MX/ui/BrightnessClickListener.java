/*
 * Relays a click to the owning ColorSetLayout's listener as onBrightness, doing nothing while that
 * listener is null.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

final class BrightnessClickListener implements View.OnClickListener {
	final ColorSetLayout layout;
	
	BrightnessClickListener(ColorSetLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		if(this.layout.listener != null) {
			this.layout.listener.onBrightness();
		}
	}
}
