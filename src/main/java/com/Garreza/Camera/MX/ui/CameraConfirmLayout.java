/*
 * Inflates a bar of three ImageView buttons into itself and gives each one a small click class
 * that calls onReshot, onCancel or onConfirm on this layout's listener. Those classes keep only a
 * reference to the layout and read the package-visible listener field at click time. So
 * setListener may be called at any point after construction and replaces the earlier target, and
 * clicks made before then do nothing.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Garreza.Camera.MX.R;

public class CameraConfirmLayout extends LinearLayout {

	
	private ImageView reshotButton;
	private ImageView cancelButton;
	private ImageView confirmButton;
	/**
	 * Read by the three click classes on every click; null means clicks are ignored.
	 */
	CameraConfirmListener listener;
	
	public CameraConfirmLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CameraConfirmLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CameraConfirmLayout(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_camera_confirm, this, true);
		reshotButton = (ImageView) this.findViewById(R.id.reshot);
		cancelButton = (ImageView) this.findViewById(R.id.cancel);
		confirmButton = (ImageView) this.findViewById(R.id.confirm);
		reshotButton.setOnClickListener(new ReshotClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	public final void setListener(CameraConfirmListener listener) {
		this.listener = listener;
	}
}
