package com.Garreza.Camera.MX.ui;

import android.view.ViewTreeObserver;

/**
 * Moves the value label over the thumb after each layout pass.
 */
final class TextPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SeekBarWithTextView view;

	TextPositionLayoutListener(SeekBarWithTextView view) {
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		this.view.updateThumbPosition();
	}
}
