package com.Garreza.Camera.MX.ui;

import android.widget.SeekBar;

/**
 * The inner bar's own listener: refreshes the value label and forwards every event to the
 * view's changeListener, if one is set.
 */
final class InnerSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SeekBarWithTextView view;

	InnerSeekBarChangeListener(SeekBarWithTextView view) {
		this.view = view;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.view.updateText();
		if(this.view.changeListener != null) {
			this.view.changeListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if(this.view.changeListener != null) {
			this.view.changeListener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if(this.view.changeListener != null) {
			this.view.changeListener.onStopTrackingTouch(seekBar);
		}
	}
}
