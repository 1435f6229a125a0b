/*
 * Callbacks from MenuLayout, one per tab, fired after its panels switch.
 */
package com.Garreza.Camera.MX.ui;

public interface MenuListener {
	public void onSmooth();
	public void onFilter();
	public void onColor();
	public void onRotate();
}
