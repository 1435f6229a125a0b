/*
 * An AlertDialog with a transparent style whose content is a single image. onCreate installs that
 * layout and starts the loaded animation on the image, so the animation begins when the dialog is
 * first shown.
 */
package com.Garreza.Camera.MX.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.Garreza.Camera.MX.R;

public final class IndicatorDialog extends AlertDialog {

	public IndicatorDialog(Context context) {
		super(context, R.style.transparent_dialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.beauty_indicator);
		ImageView indicator = (ImageView) this.findViewById(R.id.progress_indicator);
		indicator.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.indicator_animation));
	}
}
