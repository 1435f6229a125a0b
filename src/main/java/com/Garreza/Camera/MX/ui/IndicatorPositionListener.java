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
			int leftMargin = anchor.getLeft() + anchor.getWidth() / 2 - menu.indicator.getWidth() / 2;
			// Only a changed margin is set: each set requests another layout, which calls this again.
			if (params.leftMargin != leftMargin) {
				params.leftMargin = leftMargin;
				menu.indicator.setLayoutParams(params);
			}
	}
}
