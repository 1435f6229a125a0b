/*
 * Drives zoom-in while the button is held. A press sets the fragment's zoomRepeating flag and
 * posts zoomInRunnable to its handler. A release or cancel clears the flag and removes any post
 * still queued.
 */
package com.Garreza.Camera.MX.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding the zoom-in button repeats ZoomInRunnable; releasing it stops the repeat.
 */
final class ZoomInTouchListener implements View.OnTouchListener
{
    final CameraPreviewFragment owner;

    ZoomInTouchListener(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        owner = cameraPreviewFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Masking drops the pointer-index bits, leaving only the action.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            owner.zoomRepeating = true;
            owner.handler.post(owner.zoomInRunnable);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            owner.zoomRepeating = false;
            owner.handler.removeCallbacks(owner.zoomInRunnable);
            break;
        default:
            break;
        }
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
