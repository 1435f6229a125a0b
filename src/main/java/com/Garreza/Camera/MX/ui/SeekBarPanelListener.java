package com.Garreza.Camera.MX.ui;

/**
 * Hears SeekBarPanel's cancel and submit buttons.
 */
public interface SeekBarPanelListener {
	public void cancel();
	public void submit();
}
