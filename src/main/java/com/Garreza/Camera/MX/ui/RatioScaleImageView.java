/*
 * An ImageView that keeps the width it is offered and sets its height from the drawable's aspect
 * ratio.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioScaleImageView extends ImageView {

	public RatioScaleImageView(Context context) {
		super(context);
	}
	
	public RatioScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RatioScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no drawable or a zero intrinsic width it measures normally, which also avoids
		// dividing by zero.
		if(getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Integer math: width 1080 with a 400 by 300 drawable gives 1080 * 300 / 400 = 810.
		int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
