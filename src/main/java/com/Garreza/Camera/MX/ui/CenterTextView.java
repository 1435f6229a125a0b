/*
 * A TextView that shifts its canvas before the normal draw, moving the text and one compound
 * drawable by half of the space they leave free. A left or right drawable takes priority and only
 * moves the content horizontally; otherwise a top or bottom drawable moves it vertically.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {
	public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public CenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if(drawables != null) {
			// The array order is left, top, right, bottom; with both left and right set, only the
			// left drawable's width is counted.
			if (drawables[0] != null || drawables[2] != null) {
				float textWidth = getPaint().measureText(getText().toString());
				float drawableWidth, drawablePadding;
				drawablePadding = getCompoundDrawablePadding();
				if (drawables[0] != null) {
					drawableWidth = drawables[0].getIntrinsicWidth();
				} else {
					drawableWidth = drawables[2].getIntrinsicWidth();
				}
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// Example: view width 300, text 100, drawable 40 and padding 10 give a body of 150
				// and a shift of 75 to the right.
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			} else if (drawables[1] != null || drawables[3] != null) {
				Paint.FontMetrics fm = getPaint().getFontMetrics();
				// Ascent is negative, so descent minus ascent is the full line height, rounded up
				// to whole pixels.
				float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
				float drawablePadding, drawableHeight;
				drawablePadding = getCompoundDrawablePadding();
				if(drawables[1] != null) {
					drawableHeight = drawables[1].getIntrinsicHeight();
				} else {
					drawableHeight = drawables[3].getIntrinsicHeight();
				}
				float bodyHeight = textHeight + drawableHeight + drawablePadding;
				canvas.translate(0, (getHeight() - bodyHeight) / 2);
			}
		}
		
		super.onDraw(canvas);
	}
}
