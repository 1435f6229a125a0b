/*
 * Callbacks for ColorSetLayout's brightness, contrast and saturation buttons.
 */
package com.Garreza.Camera.MX.ui;

public interface ColorSetListener {
	public void onBrightness();
	public void onContrast();
	public void onSaturation();
}
