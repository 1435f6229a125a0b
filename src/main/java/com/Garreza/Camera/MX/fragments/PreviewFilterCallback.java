/*
 * Called by GPUImage when a preview frame has been drawn; it ends a camera switch and opens the
 * shutter 1000 ms later.
 */
package com.Garreza.Camera.MX.fragments;

import jp.co.cyberagent.android.gpuimage.OnFrameDrawnListener;

final class PreviewFilterCallback implements OnFrameDrawnListener
{
    final CameraPreviewFragment owner;

    PreviewFilterCallback(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final void onFrameDrawn()
    {
        owner.switchingCamera = false;
        owner.handler.postDelayed(owner.enableShotRunnable, 1000);
    }
}
