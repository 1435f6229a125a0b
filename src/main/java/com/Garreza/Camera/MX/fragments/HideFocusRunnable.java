/*
 * Fades out the focus marker after tap-to-focus. It acts only for a back camera, the only case in
 * which the marker is shown.
 */
package com.Garreza.Camera.MX.fragments;

import android.view.View;

final class HideFocusRunnable implements Runnable
{
	final CameraPreviewFragment owner;

	HideFocusRunnable(CameraPreviewFragment cameraPreviewFragment)
	{
		super();
		owner = cameraPreviewFragment;
	}

	@Override
	public final void run()
	{
		if (owner.cameraController != null && !owner.cameraController.isFrontCamera())
		{
			owner.focusView.setVisibility(View.GONE);
			owner.focusView.startAnimation(owner.hideAnimation);
		}
	}
}
