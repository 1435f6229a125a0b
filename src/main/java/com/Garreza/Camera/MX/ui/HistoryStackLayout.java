/*
 * A plain LinearLayout with only the XML-inflation constructors, so it cannot be built from a
 * Context alone.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HistoryStackLayout extends LinearLayout {

	public HistoryStackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HistoryStackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
