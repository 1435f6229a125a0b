package com.Garreza.Camera.MX.ui;

/**
 * Turns a seek bar progress into the text of its value label.
 */
public interface ProgressTextFormatter {
	public String format(int progress);
}
