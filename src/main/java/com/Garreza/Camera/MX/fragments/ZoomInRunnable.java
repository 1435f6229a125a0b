/*
 * Repeating zoom-in step. While owner.zoomRepeating is true, each run raises zoomLevel by one up
 * to getMaxZoom, moves the seek bar and the camera with it, and restarts the 3 s panel hide timer.
 * It then reschedules itself after 100 ms, removing any pending copy first. Once zoomRepeating is
 * false the next run does nothing, which ends the chain.
 */
package com.Garreza.Camera.MX.fragments;

final class ZoomInRunnable implements Runnable
{
    final CameraPreviewFragment owner;

    ZoomInRunnable(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void run()
    {
        if (owner.zoomRepeating)
        {
            if (null != owner.cameraController)
            {
                owner.handler.removeCallbacks(owner.hideZoomRunnable);
                if (owner.zoomLevel < owner.cameraController.getMaxZoom())
                {
                    owner.zoomLevel++;
                    owner.zoomSeekBar.setProgress(owner.zoomLevel);
                    owner.cameraController.setZoom(owner.zoomLevel);
                }
                owner.handler.postDelayed(owner.hideZoomRunnable, 3000);
            }
            owner.handler.removeCallbacks(owner.zoomInRunnable);
            owner.handler.postDelayed(owner.zoomInRunnable, 100);
        }
    }
}
