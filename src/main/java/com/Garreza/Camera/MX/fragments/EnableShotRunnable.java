/*
 * Delayed task that reopens the shutter by setting the owner's shotReady.
 */
package com.Garreza.Camera.MX.fragments;

final class EnableShotRunnable implements Runnable
{
	final CameraPreviewFragment owner;

	EnableShotRunnable(CameraPreviewFragment cameraPreviewFragment)
	{
		super();
		owner = cameraPreviewFragment;
	}

	@Override
	public final void run()
	{
		owner.shotReady = true;
	}
}
