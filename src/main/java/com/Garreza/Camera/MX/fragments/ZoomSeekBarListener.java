/*
 * Seek-bar zoom. Each value the user drags to becomes zoomLevel and the camera zoom. While a drag
 * is in progress, the panel hide and shutter timers are cancelled and shots are blocked; releasing
 * re-arms the hide timer at 3 s and the shutter at 1 s.
 */
package com.Garreza.Camera.MX.fragments;

import android.widget.SeekBar;

import com.Garreza.common.analytics.EventTracker;

final class ZoomSeekBarListener implements
        SeekBar.OnSeekBarChangeListener
{
    final CameraPreviewFragment owner;

    ZoomSeekBarListener(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
            int progress, boolean fromUser)
    {
        // Progress set in code by pinch, the zoom runnables or updateControls has fromUser false,
        // so it is not sent to the camera a second time.
        if (fromUser)
        {
            EventTracker.trackEvent(owner.activity, "CameraPreview", "ZoomSeekBar", "");
            owner.zoomLevel = progress;
            if (null != owner.cameraController)
            {
                owner.cameraController.setZoom(owner.zoomLevel);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        owner.handler.removeCallbacks(owner.hideZoomRunnable);
        owner.handler.removeCallbacks(owner.enableShotRunnable);
        owner.shotReady = false;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        owner.handler.postDelayed(owner.hideZoomRunnable, 3000);
        owner.handler.postDelayed(owner.enableShotRunnable, 1000);
    }
}
