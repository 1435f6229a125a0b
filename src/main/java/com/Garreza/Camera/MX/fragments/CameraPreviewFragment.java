/*
 * Drives the live camera screen. onActivityCreated finds the views, sizes the 4:3 preview area and
 * the bottom bar, and wires a GPUImage surface. onResume opens a CameraController for the current
 * facing and updateControls fits the flash, switch and zoom controls to it; onPause releases it. A
 * shutter tap calls takePicture only while shotReady is true and capturing is false, and
 * CaptureCallback later clears capturing. Shared fields such as shotReady, zoomLevel and
 * switchingCamera are read and written by the helper listeners and runnables, which are timed
 * through a Handler.
 */
package com.Garreza.Camera.MX.fragments;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Garreza.Camera.MX.R;
import com.Garreza.Camera.MX.camera.CameraController;
import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.camera.FlashMode;
import com.Garreza.Camera.MX.camera.PreviewScaleType;
import com.Garreza.common.ScreenUtil;
import com.Garreza.common.analytics.EventTracker;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@SuppressWarnings("deprecation")
public class CameraPreviewFragment extends BaseFragment implements
        View.OnClickListener
{
    /**
     * Used only as a timer: the runnables below are posted with delays and cancelled through it,
     * and PreviewHandler handles no messages.
     */
    Handler handler = new PreviewHandler(this);

    Runnable hideFocusRunnable = new HideFocusRunnable(this);

    Runnable hideZoomRunnable = new HideZoomRunnable(this);

    Runnable enableShotRunnable = new EnableShotRunnable(this);

    Runnable zoomInRunnable = new ZoomInRunnable(this);

    Runnable zoomOutRunnable = new ZoomOutRunnable(this);

    ImageView focusView;

    SeekBar zoomSeekBar;

    RelativeLayout zoomLayout;

    CameraController cameraController;

    /**
     * Only the starting request; startCamera overwrites it with the facing the opened camera
     * actually has.
     */
    CameraFacing facing = CameraFacing.FRONT_CAMERA;

    Animation showAnimation;

    Animation hideAnimation;

    private Camera.Size previewSize;

    private RelativeLayout cameraLayout;

    private LinearLayout menuLayout;

    private RelativeLayout shotLayout;

    private GLSurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    /**
     * Shutter gate: cleared by touches, seek-bar drags and camera switches, and set again when
     * enableShotRunnable runs after a delay, so shutter taps are ignored until then.
     */
    boolean shotReady;

    /**
     * True from takePicture until CaptureCallback reports success or failure; onClick ignores
     * every button meanwhile.
     */
    boolean capturing;

    /**
     * While true, ZoomInRunnable and ZoomOutRunnable keep rescheduling themselves every 100 ms.
     */
    boolean zoomRepeating;

    /**
     * Set when a switch starts and cleared by PreviewFilterCallback once GPUImage reports a drawn
     * frame; onClick ignores switch taps until then.
     */
    boolean switchingCamera;

    private FlashMode flashMode;

    private ImageView flashButton;

    private ImageView changeCameraButton;

    private GPUImage gpuImage;

    /**
     * Zoom step shared by the seek bar, the zoom runnables and pinch zoom; reset to 0 whenever
     * updateControls runs for a zoom-capable camera.
     */
    int zoomLevel;

    /**
     * Time of the last tap that got through to focusing; PreviewTouchListener drops taps within
     * 2000 ms of it.
     */
    long lastTouchTime;

    PreviewListener listener;

    private ImageView zoomOutButton;

    private ImageView zoomInButton;

    private int screenWidth;

    private int previewHeight;

    /**
     * Vertical centre of the preview area in screen pixels, passed to setPreviewCenter; it is not
     * applied as a layout margin.
     */
    private int topMargin;

    @Override
    protected final int getLayoutId()
    {
        return R.layout.camera_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onClick flips this only between OFF and ON.
        flashMode = FlashMode.OFF;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // No view when the layout could not be inflated; CameraErrorDialog is showing.
        if (hasError)
        {
            return;
        }

        /* 初始化布局 */
        cameraLayout = (RelativeLayout) getView()
                .findViewById(R.id.camera_layout);
        cameraLayout.setOnTouchListener(new PreviewTouchListener(this));

        zoomLayout = (RelativeLayout) getView().findViewById(R.id.zoom_layout);
        zoomOutButton = (ImageView) getView().findViewById(R.id.zoom_out);
        zoomOutButton.setOnTouchListener(new ZoomOutTouchListener(this));
        zoomInButton = (ImageView) getView().findViewById(R.id.zoom_in);
        zoomInButton.setOnTouchListener(new ZoomInTouchListener(this));
        zoomSeekBar = (SeekBar) getView().findViewById(R.id.zoom_seekbar);
        menuLayout = (LinearLayout) getView().findViewById(R.id.menu_layout);

        /* 初始化控制按钮 */
        flashButton = (ImageView) getView().findViewById(R.id.flash);
        flashButton.setOnClickListener(this);
        focusView = (ImageView) getView().findViewById(R.id.auto_focus);
        changeCameraButton = (ImageView) getView().findViewById(
                R.id.change_camera);
        changeCameraButton.setOnClickListener(this);
        shotLayout = (RelativeLayout) getView().findViewById(R.id.shot_layout);
        shotLayout.setOnClickListener(this);

        /* 初始化控制相机 */
        surfaceView = (GLSurfaceView) getView().findViewById(
                R.id.camera_surfaceView);
        surfaceHolder = surfaceView.getHolder();
        screenWidth = ScreenUtil.getScreenWidth(activity);
        // Portrait 4:3 preview: the height is four thirds of the width, so a 1080-pixel-wide
        // screen gives 1440.
        previewHeight = screenWidth * 4 / 3;
        int buttomHeight = ScreenUtil.getScreenHeight(activity) - previewHeight;
        // The bottom bar gets the height the preview leaves, clamped between dpToPx(80) and
        // dpToPx(100). When it is cut to the upper limit, the preview sits just above the bar, and
        // topMargin is the preview's centre because previewHeight / 2 binds before the
        // subtraction. For example, a 1080x1920 screen with dpToPx(100)=300 cuts 480 to 300 and
        // gives topMargin = 1920 - 300 - 720 = 900. Otherwise the preview starts at the top and
        // its centre is previewHeight / 2.
        if (buttomHeight > ScreenUtil.dpToPx(activity, 100.0F))
        {
            buttomHeight = ScreenUtil.dpToPx(activity, 100.0F);
            topMargin = ScreenUtil.getScreenHeight(activity) - buttomHeight - previewHeight
                    / 2;
        }
        else
        {
            topMargin = previewHeight / 2;
            if (buttomHeight < ScreenUtil.dpToPx(activity, 80.0F))
            {
                buttomHeight = ScreenUtil.dpToPx(activity, 80.0F);
            }
        }

        // 设置Buttom Layout的背景高度
        RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(
                R.id.bottom_layout);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        bottomParams.height = buttomHeight;
        bottomLayout.setLayoutParams(bottomParams);
        // GPUImage renders camera frames into surfaceView through a plain GPUImageFilter; its
        // frame-drawn callback ends a camera switch and re-arms the shutter.
        gpuImage = new GPUImage(activity);
        gpuImage.setGLSurfaceView(surfaceView);
        gpuImage.setFilter(new GPUImageFilter());
        gpuImage.setOnFrameDrawnListener(new PreviewFilterCallback(this));

        /* 初始化动画 */
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        // 500 ms fades shared by the focus marker and the zoom panel; the same two Animation
        // objects are reused on both views.
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // After a failed inflate there are no views to update and no camera was opened.
        if (!hasError)
        {
            stopCamera();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!hasError)
        {
            // updateControls, which also arms the shutter timer, runs only when the camera opened.
            boolean preview = startCamera();
            if (preview)
            {
                updateControls();
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventTracker.trackScreen(activity, "CameraPreview");
    }

    /**
     * Builds a new controller on each call; its callers run stopCamera first, or onPause already
     * did. Returns false, after printing the trace, when any step throws, including startPreview.
     */
    final boolean startCamera()
    {
        try
        {
            cameraController = new CameraController(activity,
                    facing.getCameraId(), PreviewScaleType.FitToParent, gpuImage);
            // With no camera of that facing, id 0 opens; the shot records the facing it has.
            facing = cameraController.isFrontCamera() ? CameraFacing.FRONT_CAMERA : CameraFacing.BACK_CAMERA;
            // Centres the preview horizontally and at topMargin vertically, matching the area
            // sized in onActivityCreated.
            cameraController.setPreviewCenter(screenWidth / 2, topMargin);
            cameraController.setCallback(new CaptureCallback(this));
            previewSize = cameraController.startPreview(surfaceView, screenWidth,
                    previewHeight);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fits the controls to the camera just opened. With a null controller only the switch icon and
     * the shutter timer are updated.
     */
    private void updateControls()
    {
        if (null != cameraController)
        {
            /* 设置切换摄像头按钮 */
            if (!cameraController.canSwitchCamera())
            {
                changeCameraButton.setVisibility(View.GONE);
            }
            else
            {
                changeCameraButton.setVisibility(View.VISIBLE);
            }

            /* 设置闪光灯按钮 */
            if (cameraController.hasFlash() && cameraController.isFlashSupported()
                    && !cameraController.isFrontCamera())
            {
                // A newly opened camera starts with its own flash mode; the icon shows this one.
                cameraController.setFlashMode(flashMode);
                updateFlashIcon();
                flashButton.setVisibility(View.VISIBLE);
            }
            else
            {
                // Front cameras get no flash button even when they report a flash.
                flashButton.setVisibility(View.GONE);
            }

            /* 设置缩放布局 */
            zoomLayout.setVisibility(View.GONE);
            // The zoom panel starts hidden. Without zoom support the seek bar loses its listener,
            // so dragging it does not reach the camera.
            if (!cameraController.isZoomSupported())
            {
                zoomSeekBar.setOnSeekBarChangeListener(null);
            }
            else
            {
                zoomSeekBar
                        .setOnSeekBarChangeListener(new ZoomSeekBarListener(
                                this));
                // The seek bar ranges from 0 to getMaxZoom and starts at 0, with zoomLevel reset
                // to match.
                zoomSeekBar.setMax(cameraController.getMaxZoom());
                zoomSeekBar.setProgress(0);
                zoomLevel = 0;
            }
        }

        /* 设置切换摄像头按钮背景 */
        if (facing == CameraFacing.FRONT_CAMERA)
        {
            changeCameraButton.setImageResource(R.drawable.icon_backcamera);
        }
        else
        {
            changeCameraButton.setImageResource(R.drawable.icon_frontcamera);
        }

        // The shutter opens 1000 ms after the controls are set.
        if (handler != null)
        {
            handler.postDelayed(enableShotRunnable, 1000);
        }
        else
        {
            shotReady = true;
        }
    }

    /**
     * A second call does nothing, because the field is nulled after release.
     */
    final void stopCamera()
    {
        if (null != cameraController)
        {
            cameraController.release();
            cameraController = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        // All buttons are ignored while a capture is pending; CaptureCallback clears capturing.
        if (capturing)
        {
            return;
        }

        if (cameraController == null)
        {
            return;
        }

        switch (v.getId())
        {
        case R.id.shot_layout:
            EventTracker.trackEvent(activity, "CameraPreview", "Capture", "");
            // capturing is set before takePicture so that a second tap arriving before the
            // callback is dropped.
            if (shotReady && null != cameraController)
            {
                capturing = true;
                cameraController.takePicture();
            }
            break;
        case R.id.flash:
            EventTracker.trackEvent(activity, "CameraPreview", "Flash", "");
            if (cameraController != null)
            {
                // Only OFF and ON are toggled; an AUTO value would be passed on unchanged.
                switch (flashMode)
                {
                case OFF:
                    flashMode = FlashMode.ON;
                    break;
                case ON:
                    flashMode = FlashMode.OFF;
                    break;
                }
                // The icon changes only when the controller accepts the mode.
                boolean success = cameraController.setFlashMode(flashMode);
                if (success)
                {
                    updateFlashIcon();
                }
            }
            break;
        case R.id.change_camera:
            EventTracker.trackEvent(activity, "CameraPreview", "SwitchCamera", "");
            // switchingCamera stays true until PreviewFilterCallback clears it, so repeated taps
            // do not start overlapping switches.
            if (!switchingCamera)
            {
                switchingCamera = true;
                shotReady = false;
                if (facing == CameraFacing.FRONT_CAMERA)
                {
                    facing = CameraFacing.BACK_CAMERA;
                }
                else
                {
                    facing = CameraFacing.FRONT_CAMERA;
                }

                // The old camera is released before reopening. startCamera may settle on the other
                // facing when the requested one does not open that way, and updateControls runs
                // even if opening failed.
                stopCamera();
                startCamera();
                updateControls();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Maps the current mode to its drawable; a value outside these three cases leaves the icon as
     * it is.
     */
    private void updateFlashIcon()
    {
        switch (flashMode)
        {
        case OFF:
            flashButton.setImageResource(R.drawable.icon_noflash);
            break;
        case AUTO:
            flashButton.setImageResource(R.drawable.icon_autoflash);
            break;
        case ON:
            flashButton.setImageResource(R.drawable.icon_flash);
            break;
        }
    }

    /**
     * Receives onPictureTaken from CaptureCallback after a photo is saved; it may stay null.
     */
    public final void setListener(PreviewListener listener)
    {
        this.listener = listener;
    }
}
