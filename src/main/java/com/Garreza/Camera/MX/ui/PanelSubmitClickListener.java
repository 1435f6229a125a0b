package com.Garreza.Camera.MX.ui;

import android.view.View;

/**
 * Submit button of SeekBarPanel.
 */
final class PanelSubmitClickListener implements View.OnClickListener {
	final SeekBarPanel panel;

	PanelSubmitClickListener(SeekBarPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
		// The click is ignored while no panel listener is set.
		if(panel.listener != null) {
			panel.listener.submit();
		}
	}
}
