package com.Garreza.Camera.MX.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Drives one android.hardware.Camera for the camera screen: opens it, picks a 4:3 preview and
 * picture size, fits the preview view around the preview centre, hands the camera to GPUImage,
 * and runs flash, zoom, tap-to-focus and capture.
 */
@SuppressWarnings("deprecation")
public class CameraController {
    /**
     * Side of the tap focus area in view pixels.
     */
    private static final int FOCUS_AREA_SIZE = 100;

    final Activity activity;

    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    CameraCallback callback;

    /**
     * Set while a capture or an auto focus is pending.
     */
    boolean busy;

    private final Camera camera;

    private final PreviewScaleType scaleType;

    private final GPUImage gpuImage;

    private int centerX;

    private int centerY;

    private int viewLeft;

    private int viewTop;

    private int viewWidth;

    private int viewHeight;

    private int displayOrientation;

    public CameraController(Activity activity, int cameraId, PreviewScaleType scaleType,
            GPUImage gpuImage) {
        this.activity = activity;
        this.scaleType = scaleType;
        this.gpuImage = gpuImage;
        camera = Camera.open(cameraId);
        Camera.getCameraInfo(cameraId, cameraInfo);
    }

    /**
     * Centre of the area the preview view is fitted into, in its parent's coordinates.
     */
    public void setPreviewCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets a 4:3 preview and picture size, fits the view into width x height around the preview
     * centre, then starts the preview through GPUImage. Returns the preview size.
     */
    public Camera.Size startPreview(GLSurfaceView view, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(),
                parameters.getPreviewSize(), true);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(),
                parameters.getPictureSize(), false);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);

        // The app is portrait only.
        if (isFrontCamera()) {
            displayOrientation = (360 - cameraInfo.orientation) % 360;
        } else {
            displayOrientation = cameraInfo.orientation;
        }
        camera.setDisplayOrientation(displayOrientation);

        if (scaleType == PreviewScaleType.FitToParent) {
            fitView(view, previewSize, width, height);
        }

        gpuImage.setUpCamera(camera, cameraInfo.orientation, isFrontCamera(), false);
        camera.startPreview();
        return previewSize;
    }

    /**
     * The largest 4:3 size; with none, the size closest to 4:3 when closest is set, else current.
     * current is kept when the camera lists no sizes.
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, Camera.Size current,
            boolean closest) {
        if (sizes == null || sizes.isEmpty()) {
            return current;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width * 3 == size.height * 4
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        if (!closest) {
            return current;
        }
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - 4.0 / 3.0);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /**
     * Sizes the view to the largest portrait rectangle of the preview's aspect that fits
     * width x height, centred on the preview centre.
     */
    private void fitView(GLSurfaceView view, Camera.Size previewSize, int width, int height) {
        // Portrait: the camera's long side runs down the screen.
        viewWidth = width;
        viewHeight = width * previewSize.width / previewSize.height;
        if (viewHeight > height) {
            viewHeight = height;
            viewWidth = height * previewSize.height / previewSize.width;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            viewLeft = centerX - viewWidth / 2;
            viewTop = centerY - viewHeight / 2;
            marginParams.leftMargin = viewLeft;
            marginParams.topMargin = viewTop;
        }
        view.setLayoutParams(params);
    }

    public boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean hasFlash() {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isFlashSupported() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON)
                && modes.contains(Camera.Parameters.FLASH_MODE_OFF);
    }

    public boolean isFrontCamera() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isZoomSupported() {
        return camera.getParameters().isZoomSupported();
    }

    /**
     * 0 when zoom is not supported.
     */
    public int getMaxZoom() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    /**
     * 0 when zoom is not supported.
     */
    public int getZoom() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getZoom() : 0;
    }

    /**
     * Sets the zoom, kept within 0..getMaxZoom(); ignored when zoom is not supported.
     */
    public void setZoom(int zoom) {
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
        camera.setParameters(parameters);
    }

    /**
     * Returns false, changing nothing, when the camera does not offer the mode.
     */
    public boolean setFlashMode(FlashMode flashMode) {
        String mode;
        switch (flashMode) {
        case ON:
            mode = Camera.Parameters.FLASH_MODE_ON;
            break;
        case AUTO:
            mode = Camera.Parameters.FLASH_MODE_AUTO;
            break;
        default:
            mode = Camera.Parameters.FLASH_MODE_OFF;
            break;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Captures a JPEG; JpegSaveCallback saves it and reports to the callback.
     */
    public void takePicture() {
        busy = true;
        camera.takePicture(null, null, new JpegSaveCallback(this));
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Auto focuses on a FOCUS_AREA_SIZE square around the tap (x, y), given in the preview
     * parent's coordinates.
     */
    public void focusAt(float x, float y) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            areas.add(new Camera.Area(focusRect(x, y), 1000));
            parameters.setFocusAreas(areas);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        boolean autoFocus = focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (autoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        if (autoFocus) {
            // Cleared by FocusCallback or cancelFocus().
            busy = true;
            camera.autoFocus(new FocusCallback(this));
        }
    }

    /**
     * Maps the square around the tap from the preview view to the camera's -1000..1000 space,
     * turned back by the display orientation (the back camera is the only one tapped to focus),
     * moved inside it when the tap is near an edge.
     */
    private Rect focusRect(float x, float y) {
        float[] point = { (x - viewLeft) * 2000 / viewWidth - 1000,
                (y - viewTop) * 2000 / viewHeight - 1000 };
        Matrix toCamera = new Matrix();
        toCamera.setRotate(-displayOrientation);
        toCamera.mapPoints(point);
        int half = FOCUS_AREA_SIZE * 1000 / Math.min(viewWidth, viewHeight);
        int centreX = clamp(Math.round(point[0]), half);
        int centreY = clamp(Math.round(point[1]), half);
        return new Rect(centreX - half, centreY - half, centreX + half, centreY + half);
    }

    private static int clamp(int centre, int half) {
        half = Math.min(half, 1000);
        return Math.max(-1000 + half, Math.min(centre, 1000 - half));
    }

    public void cancelFocus() {
        camera.cancelAutoFocus();
        busy = false;
    }

    public void release() {
        camera.stopPreview();
        camera.release();
    }
}
