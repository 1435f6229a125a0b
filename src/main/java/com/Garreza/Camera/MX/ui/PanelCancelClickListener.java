package com.Garreza.Camera.MX.ui;

import android.view.View;

/**
 * Cancel button of SeekBarPanel.
 */
final class PanelCancelClickListener implements View.OnClickListener {
	final SeekBarPanel panel;

	PanelCancelClickListener(SeekBarPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
		// The click is ignored while no panel listener is set.
		if(panel.listener != null) {
			panel.listener.cancel();
		}
	}
}
