/*
 * Inflates four CenterTextView buttons, two rotations and two flips, and gives each its own click
 * class holding a reference back to this layout. Those classes read the package-visible
 * RotationCallback at click time, so setListener may be called any time after construction. The
 * left and right rotation clicks do nothing while it is null.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.Garreza.Camera.MX.R;

public class RotationSetLayout extends LinearLayout {

	private CenterTextView rotateLeftButton;
	private CenterTextView rotateRightButton;
	private CenterTextView flipHorizontalButton;
	private CenterTextView flipVerticalButton;
	
	/**
	 * Read by the rotation click classes at click time; setListener replaces it.
	 */
	RotationCallback listener;
	
	public RotationSetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RotationSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RotationSetLayout(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Runs from every constructor, so the buttons and their click classes exist before any
	 * listener is set.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_rotation_sets, this, true);
		rotateLeftButton = (CenterTextView) this.findViewById(R.id.btn_rotate_left);
		rotateRightButton = (CenterTextView) this.findViewById(R.id.btn_rotate_right);
		flipHorizontalButton = (CenterTextView) this.findViewById(R.id.btn_flip_horizontal);
		flipVerticalButton = (CenterTextView) this.findViewById(R.id.btn_flip_vertical);
		rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));
		rotateRightButton.setOnClickListener(new RotateRightClickListener(this));
		flipHorizontalButton.setOnClickListener(new FlipHorizontalClickListener(this));
		flipVerticalButton.setOnClickListener(new FlipVerticalClickListener(this));
	}
	
	public final void setListener(RotationCallback listener) {
		this.listener = listener;
	}
}
