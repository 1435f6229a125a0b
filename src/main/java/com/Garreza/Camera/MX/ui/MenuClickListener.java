/*
 * One shared instance serves all four menu buttons and hands the clicked view to
 * MenuLayout.onMenuClick.
 */
package com.Garreza.Camera.MX.ui;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final MenuLayout menu;

	MenuClickListener(MenuLayout menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(View view) {
		menu.onMenuClick(view);
	}
}
