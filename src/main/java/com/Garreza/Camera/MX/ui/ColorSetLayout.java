/*
 * Inflates three CenterTextView buttons and gives each its own click class holding a reference
 * back to this layout; on a click that class reads the package-visible listener and calls
 * onBrightness, onContrast or onSaturation. Because the listener is read at click time,
 * setListener may be called any time after construction, and clicks made while it is null do
 * nothing.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.Garreza.Camera.MX.R;

public class ColorSetLayout extends LinearLayout {

	private CenterTextView brightnessButton;
	private CenterTextView contrastButton;
	private CenterTextView saturationButton;
	ColorSetListener listener;
	
	public ColorSetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ColorSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ColorSetLayout(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Called from every constructor; the casts require the inflated layout to hold CenterTextView
	 * views under these ids.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_color_sets, this, true);
		brightnessButton = (CenterTextView) this.findViewById(R.id.btn_brightness);
		contrastButton = (CenterTextView) this.findViewById(R.id.btn_contrast);
		saturationButton = (CenterTextView) this.findViewById(R.id.btn_saturation);
		brightnessButton.setOnClickListener(new BrightnessClickListener(this));
		contrastButton.setOnClickListener(new ContrastClickListener(this));
		saturationButton.setOnClickListener(new SaturationClickListener(this));
	}
	
	public final void setListener(ColorSetListener listener) {
		this.listener = listener;
	}
}
