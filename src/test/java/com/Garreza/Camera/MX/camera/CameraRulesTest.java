/*
 * Robolectric tests of camera choice by facing and of CameraController's preview, flash and zoom
 * settings, all on ShadowCamera. addCamera registers an id with a facing and returns that id's
 * Parameters object. Later opens share that object, so a test can edit its sizes or flash modes
 * and then read back what the controller wrote. tearDown clears the registered cameras so ids do
 * not carry over between tests. controller builds a controller on camera 0 with FitToParent
 * scaling.
 */
package com.Garreza.Camera.MX.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The rules the camera screen rests on: which id a facing opens, the preview size and fit, and
 * flash and zoom taking only what the camera offers.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {
    private static final int BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static final int FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * A plain started activity, used only as the controller's and views' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Registered camera infos are static in ShadowCamera, so without this the next test would
        // see this test's ids.
        ShadowCamera.clearCameraInfo();
    }

    /** ShadowCamera keeps the parameters returned for every later open of the id. */
    private static Camera.Parameters addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // Opened only to reach the id's parameters and released at once; the returned object stays
        // in use after the release.
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        return parameters;
    }

    private CameraController controller() {
        // Id 0 is the camera each test registers, and FitToParent is the fit that the margin
        // checks below trace.
        return new CameraController(activity, 0, PreviewScaleType.FitToParent,
                new GPUImage(activity));
    }

    @Test
    public void facingOpensFirstCameraOfThatFacingElseZero() {
        addCamera(0, BACK);
        addCamera(1, FRONT);
        addCamera(2, FRONT);
        addCamera(3, BACK);
        // Both facings have two ids; each lookup returns the lowest, 1 for front rather than 2,
        // and 0 for back rather than 3.
        assertEquals(1, CameraFacing.FRONT_CAMERA.getCameraId());
        assertEquals(0, CameraFacing.BACK_CAMERA.getCameraId());
        ShadowCamera.clearCameraInfo();
        addCamera(0, FRONT);
        addCamera(1, FRONT);
        // With no back camera at all, the back facing still gets id 0, even though that camera
        // faces front.
        assertEquals(0, CameraFacing.BACK_CAMERA.getCameraId());
    }

    @Test
    public void previewIsLargestFourToThreeElseClosestAndFitsAroundCentre() {
        Camera.Parameters parameters = addCamera(0, BACK);
        // The 4:3 preview sizes are 800x600, 1024x768 and 640x480, so the largest, 1024x768,
        // should win over the 16:9 1920x1080; for the picture, 2048x1536 is the largest 4:3 size.
        parameters.set("preview-size-values", "1920x1080,800x600,1024x768,640x480");
        parameters.set("picture-size-values", "1920x1080,2048x1536,1600x1200");
        RelativeLayout parent = new RelativeLayout(activity);
        GLSurfaceView view = new GLSurfaceView(activity);
        // The parent is a RelativeLayout because the controller places the view with
        // RelativeLayout params and margins.
        parent.addView(view, new RelativeLayout.LayoutParams(1, 1));

        CameraController controller = controller();
        controller.setPreviewCenter(150, 300);
        // In a 300 x 1000 box the turned 1024x768 preview is 300 wide and 300 * 1024 / 768 = 400
        // high; centred on (150, 300) that gives a left margin of 150 - 150 = 0 and a top margin
        // of 300 - 200 = 100.
        Camera.Size size = controller.startPreview(view, 300, 1000);
        assertEquals(1024, size.width);
        assertEquals(2048, parameters.getPictureSize().width);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertEquals(0, params.leftMargin);
        assertEquals(100, params.topMargin);
        // Released before a second controller is built on the same id.
        controller.release();

        // No 4:3 size: the preview takes the closest (352x288 is 1.22), the picture stays.
        parameters.set("preview-size-values", "1920x1080,720x480,352x288");
        parameters.set("picture-size-values", "1920x1080");
        controller = controller();
        controller.setPreviewCenter(150, 300);
        // Against 4:3 (1.33), 352x288 is off by 0.11, 720x480 (1.5) by 0.17 and 1920x1080 (1.78)
        // by 0.44, so 352x288 is chosen.
        size = controller.startPreview(view, 300, 300);
        assertEquals(352, size.width);
        assertEquals(2048, parameters.getPictureSize().width);
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // 366 high would not fit: 300 high, 300 * 288 / 352 wide.
        assertEquals(245, params.width);
        assertEquals(300, params.height);
        // Centred on x = 150: 150 - 122 = 28 with integer halving, and the top is 300 - 150 = 150.
        assertEquals(150 - 245 / 2, params.leftMargin);
        assertEquals(150, params.topMargin);
    }

    @Test
    public void flashAndZoomTakeOnlyWhatTheCameraOffers() {
        Camera.Parameters parameters = addCamera(0, BACK);
        CameraController controller = controller();
        // The supported modes are set after the controller is built, so it must read them from the
        // shared parameters each time it is asked.
        shadowOf(parameters).setSupportedFlashModes("off", "on");
        assertTrue(controller.isFlashSupported());
        assertTrue(controller.setFlashMode(FlashMode.ON));
        assertEquals("on", parameters.getFlashMode());
        // AUTO is not offered, so the call returns false and the earlier "on" stays.
        assertFalse(controller.setFlashMode(FlashMode.AUTO));
        assertEquals("on", parameters.getFlashMode());
        shadowOf(parameters).setSupportedFlashModes("off", "auto");
        // With "on" absent, flash counts as unsupported even though "auto" is listed.
        assertFalse(controller.isFlashSupported());

        controller.setZoom(3); // not supported: ignored
        // With no zoom support the maximum is 0, and the "zoom" key is never written.
        assertEquals(0, controller.getMaxZoom());
        assertEquals(null, parameters.get("zoom"));
    }
}
