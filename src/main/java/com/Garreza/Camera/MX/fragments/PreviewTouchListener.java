/*
 * Handles touches on the preview area. A single tap on a back camera focuses at the touch point
 * and shows a fading marker, and a tap shows the zoom panel for three seconds. A two-finger pinch
 * changes zoom relative to the zoom at the moment the second finger landed. ACTION_DOWN clears
 * shotReady, and the normal ACTION_UP path and ACTION_POINTER_UP post enableShotRunnable 2000 ms
 * later. zooming records that a pinch began, so the closing ACTION_UP skips focusing and resets
 * it.
 */
package com.Garreza.Camera.MX.fragments;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class PreviewTouchListener implements View.OnTouchListener
{
    /**
     * Set to 1 when a second finger lands and to 0 otherwise; it is reset only in ACTION_UP's
     * early-return branch.
     */
    private int zooming;

    /**
     * Controller zoom read when the pinch began; pinch results are offsets from it.
     */
    private int startZoom;

    final CameraPreviewFragment owner;

    /**
     * Finger spacing when the pinch began; it starts at 1 rather than 0 before any pinch.
     */
    private float initialDistance;

    PreviewTouchListener(CameraPreviewFragment cameraPreviewFragment)
    {
        super();
        this.owner = cameraPreviewFragment;
        this.initialDistance = 1.0F;
        this.zooming = 0;
        this.startZoom = 0;
    }

    /**
     * Straight-line distance between pointers 0 and 1; the callers run it only when two pointers
     * exist.
     */
    private static float distance(MotionEvent event)
    {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Masking strips the pointer index from the action, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            // A new touch cancels a pending autofocus on a back camera and closes the shutter
            // until a release re-arms it.
            if (owner.cameraController != null && !owner.cameraController.isFrontCamera())
            {
                if (owner.cameraController != null)
                {
                    owner.cameraController.cancelFocus();
                }
            }
            owner.shotReady = false;
            break;
        case MotionEvent.ACTION_UP:
            if (owner.cameraController != null)
            {
                long duration = System.currentTimeMillis()
                        - owner.lastTouchTime;
                // Taps within 2000 ms of the last handled tap are dropped: with lastTouchTime
                // 10000 and now 11500 the duration is 1500, so nothing happens.
                if (duration <= 2000L)
                {
                    break;
                }

                // A busy controller, a pending capture or a just-finished pinch skips focusing;
                // zooming is cleared here so the next plain tap focuses again.
                if (owner.cameraController.isBusy() || owner.capturing
                        || zooming == 1)
                {
                    zooming = 0;
                    return false;
                }

                boolean needInteriorFocus = !owner.cameraController
                        .isFrontCamera();
                if (needInteriorFocus)
                {
                    owner.focusView.setVisibility(View.VISIBLE);
                    owner.focusView.startAnimation(owner.showAnimation);

                    float x = event.getX();
                    float y = event.getY();

                    owner.cameraController.focusAt(x, y);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.focusView
                            .getLayoutParams();
                    int offsetWidth = owner.focusView.getWidth();
                    int offsetHeight = owner.focusView.getHeight();
                    // The margins put the marker's centre on the touch point: a 100x100 marker
                    // tapped at (400, 600) gets leftMargin 350 and topMargin 550, using the size
                    // from the last layout.
                    params.leftMargin = (int) (x - (offsetWidth / 2));
                    params.topMargin = (int) (y - (offsetHeight / 2));
                    owner.focusView.setLayoutParams(params);

                    // HideFocusRunnable fades the marker out 300 ms later.
                    owner.handler.postDelayed(owner.hideFocusRunnable, 300L);
                }

                if (owner.cameraController.isZoomSupported())
                {
                    owner.zoomLayout.setVisibility(View.VISIBLE);
                    owner.zoomLayout.startAnimation(owner.showAnimation);
                    owner.handler.postDelayed(owner.hideZoomRunnable, 3000L);
                }

                // Recorded only for taps that reach this point, so the 2000 ms window counts from
                // the last handled tap.
                owner.lastTouchTime = System.currentTimeMillis();
            }
            
            owner.handler.postDelayed(owner.enableShotRunnable, 2000);
            break;
        // Lifting one of two fingers starts the zoom panel's 3 s hide timer and re-arms the
        // shutter; zooming stays 1 until the last finger lifts.
        case MotionEvent.ACTION_POINTER_UP:
            if (owner.cameraController != null
                    && owner.cameraController.isZoomSupported())
            {
                owner.handler.postDelayed(owner.hideZoomRunnable, 3000L);
            }
            owner.handler.postDelayed(owner.enableShotRunnable, 2000);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (owner.cameraController != null)
            {
                // Baseline spacing and zoom for this pinch.
                this.initialDistance = distance(event);
                this.zooming = 1;
                this.startZoom = owner.cameraController.getZoom();

                if (owner.cameraController.isZoomSupported())
                {
                    owner.zoomLayout.setVisibility(View.VISIBLE);
                    owner.zoomLayout.startAnimation(owner.showAnimation);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (owner.cameraController != null && this.zooming == 1)
            {
                if (!owner.cameraController.isZoomSupported()
                        || event.getPointerCount() < 2)
                {
                    break;
                }

                float dis = distance(event);
                float scale = dis / initialDistance;
                // Zoom moves in tenths of the maximum. With getMaxZoom 30 the step is 3. From
                // startZoom 5, spreading to twice the spacing gives 5 + 2*3 = 11, and pinching to
                // three quarters gives 5 - 3/0.75 = 1; the int cast truncates the float.
                float zoomStep = owner.cameraController.getMaxZoom()
                        / 10.0F;

                float zoomLevel = scale >= 1.0F ? startZoom + scale
                        * zoomStep : startZoom - zoomStep / scale;

                owner.cameraController.setZoom((int) zoomLevel);
                // Seek bar and zoom buttons read the zoom back, so they go on from the value the
                // controller accepted.
                owner.zoomLevel = owner.cameraController.getZoom();
                owner.zoomSeekBar.setProgress(owner.zoomLevel);
            }
            break;
        default:
            break;
        }

        // Consuming every event keeps the rest of the gesture's MOVE and UP events coming to this
        // listener.
        return true;
    }
}
