/*
 * Robolectric tests of CameraActivity with a custom Camera shadow. PhotoCamera records each camera
 * whose preview starts, and it answers takePicture by handing the shared jpeg bytes straight to
 * the JPEG callback, so a shot completes at once. setUp registers two cameras with zoom up to 5,
 * builds the test JPEG and turns the flash feature on. tearDown clears the camera table, so tests
 * that register their own cameras start empty. Helpers build raw multi-pointer MotionEvents for
 * taps, pinches and held buttons, and they advance the main looper's clock so that timed behaviour
 * can be checked at given moments.
 */
package com.Garreza.Camera.MX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.fragments.CameraPreviewFragment;
import com.Garreza.Camera.MX.fragments.PhotoPreviewFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The camera screen driven as a user would, on Robolectric's camera (back id 0 turned 90, front
 * id 1 turned 270) whose shot is a 40x30 blue JPEG with a red top-left quarter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.PhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** A shot delivers {@link #jpeg}; remembers the cameras started. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * This list is static so tests can read it; setUp clears it, or it would still hold
         * cameras from earlier tests.
         */
        static final List<Camera> started = new ArrayList<>();
        /**
         * The bytes that every shot returns. setUp fills them, and a test may replace them; empty
         * bytes make the shot fail.
         */
        static byte[] jpeg;
        @RealObject
        private Camera real;

        @Implementation
        protected void startPreview() {
            super.startPreview();
            // Recorded after the real start, so camera() returns the camera whose preview started
            // most recently.
            started.add(real);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpegCallback) {
            // The shutter and raw callbacks are never called; only the JPEG callback gets the
            // bytes, synchronously on the calling thread.
            jpegCallback.onPictureTaken(jpeg, real);
        }
    }

    /** Makes the camera layout fail to inflate. */
    @Implements(GLSurfaceView.class)
    public static class BrokenGLSurfaceView extends ShadowSurfaceView {
        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs) {
            // Throwing from this constructor makes any layout that contains a GLSurfaceView fail
            // to inflate.
            throw new IllegalStateException("no GL");
        }
    }

    private CameraActivity activity;

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        PhotoCamera.started.clear();
        int[] pixels = new int[40 * 30];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are stored row by row. An index below 600 means the first 15 of the 30 rows,
            // and a column below 20 means the left half, so red fills the top-left quarter.
            pixels[i] = i < 600 && i % 40 < 20 ? Color.RED : Color.BLUE;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 40, 30, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 100, out);
        PhotoCamera.jpeg = out.toByteArray();
        // Flash is present by default; the flash test turns it off before starting.
        setFlash(true);
    }

    @After
    public void tearDown() {
        // Without clearing, the cameras added here would still be listed in the next test.
        ShadowCamera.clearCameraInfo();
    }

    /** ShadowCamera keeps these parameters for every later open of the id. */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
        // Parameters can only be set on an opened camera; release frees the id for the activity to
        // open.
        Camera camera = Camera.open(id);
        camera.getParameters().set("zoom-supported", "true");
        camera.getParameters().set("max-zoom", 5);
        camera.release();
    }

    private static void setFlash(boolean flash) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due
        // within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // preview is running when it returns.
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Object fragment() {
        // The fragment shown in the container: either the camera preview or the photo preview.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Camera camera() {
        // The last camera whose preview started; get(-1) throws when none has started.
        return PhotoCamera.started.get(PhotoCamera.started.size() - 1);
    }

    private static int zoom() {
        return camera().getParameters().getZoom();
    }

    private void assertIcon(int drawable, ImageView view) {
        // Drawables loaded from the same resource share a constant state, so equal states mean the
        // same icon.
        assertEquals(activity.getDrawable(drawable).getConstantState(),
                view.getDrawable().getConstantState());
    }

    /** Taps the re-armed shot button and waits for the photo preview to show the photo. */
    private Bitmap shoot() throws InterruptedException {
        // A one-second wait lets the shot button re-arm after the screen starts or after a
        // previous shot.
        idle(1000);
        view(R.id.shot_layout).performClick();
        idle(0);
        ImageView photo = view(R.id.photo_preview);
        // Up to 30 s: the first decode is slow.
        for (int i = 0; i < 3000 && photo.getDrawable() == null; i++) {
            // Sleeping gives the background decode time, and idling runs its result on the UI
            // thread.
            Thread.sleep(10);
            idle(0);
        }
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    private static boolean red(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Loose thresholds allow for colours shifted by JPEG: a pixel that is strongly red and
        // weakly blue counts as red.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids come from a fixed {0, 1} array; only the first coords.length of them are
        // used.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length,
                new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(float x, float y) {
        touch(view(R.id.camera_layout), MotionEvent.ACTION_DOWN, x, y);
        touch(view(R.id.camera_layout), MotionEvent.ACTION_UP, x, y);
    }

    /** Two fingers 40 px apart on the preview, moved to `to` px apart. */
    private void pinch(float to) {
        View preview = view(R.id.camera_layout);
        // The pointer-down action for index 1; adding 1 to it turns it into pointer-up for the
        // same index.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(preview, MotionEvent.ACTION_DOWN, 100, 200);
        touch(preview, second, 100, 200, 140, 200);
        // The second finger moves to `to` px from the first, so the spread ratio is to / 40.
        touch(preview, MotionEvent.ACTION_MOVE, 100, 200, 100 + to, 200);
        touch(preview, second + 1, 100, 200, 100 + to, 200);
        touch(preview, MotionEvent.ACTION_UP, 100, 200);
        idle(600); // the zoom bar fades in
    }

    private void hold(int button, long millis) {
        touch(view(button), MotionEvent.ACTION_DOWN, 5, 5);
        idle(millis);
        touch(view(button), MotionEvent.ACTION_UP, 5, 5);
        idle(500);
    }

    @Test
    public void cameraScreenStartsFrontPreviewSizedFourToThree() {
        start();
        assertTrue(fragment() instanceof CameraPreviewFragment);
        // The front camera, id 1, is the first to open.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        Camera.Size size = camera().getParameters().getPreviewSize();
        assertEquals(640, size.width);
        assertEquals(480, size.height);
        // The surface is as wide as the screen and width × 4 / 3 tall, which is the 640 × 480
        // ratio in portrait.
        ViewGroup.LayoutParams params = view(R.id.camera_surfaceView).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        assertEquals(width * 4 / 3, params.height);
    }

    @Test
    public void shotShowsPhotoTurnedByExifAndMirroredForFrontCamera() throws Exception {
        start();
        view(R.id.shot_layout).performClick(); // not re-armed yet: ignored
        idle(0);
        assertTrue(fragment() instanceof CameraPreviewFragment);
        Bitmap photo = shoot();
        assertTrue(fragment() instanceof PhotoPreviewFragment);
        // The shot was saved to a file and the front facing was recorded.
        assertTrue(new File(AppState.photoPath).isFile());
        assertEquals(CameraFacing.FRONT_CAMERA, AppState.cameraFacing);
        // Turned 270 (red quarter to bottom left), then mirrored (to bottom right).
        assertEquals(30, photo.getWidth());
        assertEquals(40, photo.getHeight());
        // In the 30 × 40 result, red now covers x 15–29 and y 20–39, so (22, 30) lies inside and
        // its mirror point (7, 30) outside.
        assertTrue(red(photo, 22, 30));
        assertFalse(red(photo, 7, 30));
    }

    @Test
    public void onlyBackCameraShotIsRecordedBackAndUnmirrored() throws Exception {
        // Re-registers only the back camera, so a single camera exists.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        start();
        // With only one camera, the switch button is hidden.
        assertEquals(View.GONE, view(R.id.change_camera).getVisibility());
        Bitmap photo = shoot();
        assertEquals(CameraFacing.BACK_CAMERA, AppState.cameraFacing);
        // A back shot is only turned 90 degrees, so red sits at the top right (x 15–29, y 0–19)
        // without mirroring.
        assertTrue(red(photo, 22, 10));
    }

    @Test
    public void failedShotRestartsCamera() throws Exception {
        // Empty bytes cannot be decoded, so every shot in this test fails.
        PhotoCamera.jpeg = new byte[0];
        start();
        idle(1000);
        Camera first = camera();
        view(R.id.shot_layout).performClick();
        // A failed shot releases the camera and starts a new preview at once, without waiting to
        // re-arm.
        assertTrue(shadowOf(first).isReleased());
        assertTrue(shadowOf(camera()).isPreviewing());
        view(R.id.shot_layout).performClick(); // works again, fails again
        // The count is the initial camera plus one restart for each failed shot.
        assertEquals(3, PhotoCamera.started.size());
    }

    @Test
    public void confirmOpensEditorRetakeReturnsToCameraCancelGoesHome() throws Exception {
        start();
        shoot();
        // Confirm hands the saved file to the editor as a file Uri in the "uri" extra and finishes
        // the screen.
        view(R.id.confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeautyCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(AppState.photoPath)), next.getParcelableExtra("uri"));
        assertTrue(activity.isFinishing());

        // A new activity is built here because the first one has finished.
        start();
        shoot();
        int cameras = PhotoCamera.started.size();
        view(R.id.reshot).performClick();
        idle(0);
        assertTrue(fragment() instanceof CameraPreviewFragment);
        // Retake returns to the preview by opening one more camera.
        assertEquals(cameras + 1, PhotoCamera.started.size());

        shoot();
        view(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the screen without starting any other.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashShowsOnlyOnBackCameraWithFlashAndToggles() {
        // Without the flash feature, even the back camera shows no flash button.
        setFlash(false);
        start();
        ImageView flash = view(R.id.flash);
        view(R.id.change_camera).performClick();
        assertEquals(View.GONE, flash.getVisibility()); // back camera, no flash
        setFlash(true);
        start();
        flash = view(R.id.flash);
        assertEquals(View.GONE, flash.getVisibility()); // front camera
        view(R.id.change_camera).performClick();
        assertEquals(View.VISIBLE, flash.getVisibility());
        // The button starts off, and each click toggles both the icon and the camera's flash mode.
        assertIcon(R.drawable.icon_noflash, flash);
        flash.performClick();
        assertIcon(R.drawable.icon_flash, flash);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera().getParameters().getFlashMode());
        flash.performClick();
        assertIcon(R.drawable.icon_noflash, flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
    }

    @Test
    public void switchSwapsCamerasAndShotRecordsBackFacingUnmirrored() throws Exception {
        start();
        ImageView change = view(R.id.change_camera);
        assertIcon(R.drawable.icon_backcamera, change);
        hold(R.id.zoom_in, 250); // three steps on the front camera
        Camera front = camera();
        change.performClick();
        change.performClick(); // ignored until the new camera draws a frame
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        // The switch icon shows the camera that a click would move to.
        assertIcon(R.drawable.icon_frontcamera, change);
        hold(R.id.zoom_in, 50); // the new camera's zoom goes on from 0, as its bar shows
        // Only the step taken at the moment of pressing fits within 50 ms.
        assertEquals(1, zoom());
        Bitmap photo = shoot();
        assertEquals(CameraFacing.BACK_CAMERA, AppState.cameraFacing);
        // Turned 90: the red quarter goes to the top right, and stays there.
        assertTrue(red(photo, 22, 10));
        assertFalse(red(photo, 7, 10));
    }

    @Test
    public void tapFocusesBackCameraWhereTapped() {
        start();
        idle(1000);
        ImageView focus = view(R.id.auto_focus);
        tap(80, 100);
        assertEquals(View.INVISIBLE, focus.getVisibility()); // front camera: no focus
        start(); // taps within 2 s of the last one do not focus
        focus = view(R.id.auto_focus);
        view(R.id.change_camera).performClick();
        idle(1000);
        tap(80, 100);
        // On the back camera the focus ring appears, centred on the tap through its margins.
        assertEquals(View.VISIBLE, focus.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focus.getLayoutParams();
        assertEquals(80 - focus.getWidth() / 2, params.leftMargin);
        assertEquals(100 - focus.getHeight() / 2, params.topMargin);
        // The tap is (-500, -531) of the view's -1000..1000 (80 of 320 wide, 100 of 426 high),
        // turned back by the camera's 90 degrees.
        Camera.Area area = camera().getParameters().getFocusAreas().get(0);
        // The y value comes from 100 / 426 × 2000 − 1000 = −530.5, rounded to −531. A 90-degree
        // turn maps view (x, y) to camera (y, −x), giving (−531, 500).
        assertEquals(-531, area.rect.centerX());
        assertEquals(500, area.rect.centerY());
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        idle(300);
        // The ring hides again within 300 ms.
        assertEquals(View.GONE, focus.getVisibility());
    }

    @Test
    public void pinchButtonsAndBarZoomWithinRange() {
        start();
        idle(1000);
        SeekBar bar = view(R.id.zoom_seekbar);
        pinch(120); // 3 times apart: 3 tenths of max 5
        assertEquals(View.VISIBLE, view(R.id.zoom_layout).getVisibility());
        assertEquals(1, zoom());
        pinch(4000);
        // A spread 100 times wider goes past the range, so zoom clamps at the maximum of 5.
        assertEquals(5, zoom());
        assertEquals(5, bar.getProgress());
        hold(R.id.zoom_out, 250); // steps at 0, 100 and 200 ms
        assertEquals(2, zoom());
        hold(R.id.zoom_in, 1000);
        // Holds longer than the range needs stop at the limits, 5 going in and 0 going out.
        assertEquals(5, zoom());
        hold(R.id.zoom_out, 1000);
        assertEquals(0, zoom());
        // The bar drives zoom too: one right-arrow step raises it by 1.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, zoom());
        // Bringing the fingers to 1 px apart lowers zoom, which stops at 0.
        pinch(1);
        assertEquals(0, zoom());
    }

    @Test
    @Config(shadows = {PhotoCamera.class, BrokenGLSurfaceView.class})
    public void layoutThatCannotBeInflatedShowsCameraError() {
        start();
        // The inflation failure surfaces as CameraErrorDialog, whose OK button finishes the
        // activity.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.camera_error),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
