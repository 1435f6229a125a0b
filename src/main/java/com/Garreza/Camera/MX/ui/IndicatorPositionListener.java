package com.Garreza.Camera.MX.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class IndicatorPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View anchor;
	final MenuLayout menu;
	
	IndicatorPositionListener(MenuLayout menu, View anchor) {
		this.menu = menu;
		this.anchor = anchor;
	}
	
	@Override
	public final void onGlobalLayout() {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.indicator.getLayoutParams();
			// With anchor left 100, anchor width 80 and indicator width 20, the margin is 130,
			// which centers the indicator under the anchor.
			params.leftMargin = anchor.getLeft() + anchor.getWidth() / 2 - menu.indicator.getWidth() / 2;
			menu.indicator.setLayoutParams(params);
			// Placed once: new layout params ask for another layout pass, so a listener that stays
			// would lay the menu out again on every frame.
			menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
