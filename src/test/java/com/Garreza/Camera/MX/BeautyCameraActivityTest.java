/*
 * Robolectric tests of BeautyCameraActivity. Each test opens the editor through the Editors helper
 * from a picture file or an intent, then drives views, the clock and key events. It then reads the
 * filter's private float fields by reflection to check the values that each level produces. Static
 * AppState fields carry the camera facing and the returned-from-editor flag between activities, so
 * setUp resets them before every test. Several tests depend on the level mappings checked in
 * levelsMapToFilterValuesAndBlurRadiusToImageSize, such as smooth level 5 giving strength 0.004
 * and radius 0.45, and colour level 25 being neutral.
 */
package com.Garreza.Camera.MX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Garreza.Camera.MX.camera.CameraFacing;
import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.Camera.MX.effect.PresetFilter3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The beauty editor as a user drives it (open, first smoothing, smooth bar, colour panel,
 * rotate/flip, compare, back), then the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyCameraActivityTest {
    /**
     * Each test gets a fresh folder for the picture files that the editor opens.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // AppState is static and outlives each activity, so a change made by one test must not
        // leak into the next.
        AppState.cameraFacing = CameraFacing.BACK_CAMERA;
        AppState.returnedFromEditor = false;
    }

    /**
     * Reads a private float field of the activity's current beautyFilter, so beautyFilter must
     * already be set.
     */
    private static float value(BeautyCameraActivity activity, String name) {
        return ReflectionHelpers.<Float>getField(activity.beautyFilter, name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensPictureTurnedByExifAndFittedToViewUnderProgress() throws Exception {
        // The picture carries EXIF rotate-90. Red must show in the upper middle of the shown
        // bitmap and not in its lower middle, which proves the rotation was applied on load.
        File file = Editors.picture(folder.getRoot(), ExifInterface.ORIENTATION_ROTATE_90);
        BeautyCameraActivity activity = Editors.open(new Intent().putExtra("uri", Uri.fromFile(file)));
        Bitmap shown = Editors.shown(activity);
        assertTrue(Editors.redAt(shown, 0.5f, 0.2f));
        assertFalse(Editors.redAt(shown, 0.5f, 0.8f));
        View wrap = activity.findViewById(R.id.image_wrap);
        // The larger of the two size ratios is 1 only when the bitmap fills the image area on one
        // axis without overflowing the other, which means it was scaled to fit.
        float fit = Math.max((float) shown.getWidth() / wrap.getWidth(), (float) shown.getHeight() / wrap.getHeight());
        assertEquals(1f, fit, 0.01f);
        // The progress dialog shown during loading is dismissed once loading ends.
        assertTrue(shadowOf(activity.progressDialog).hasBeenDismissed());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureAsWideAsTheImageAreaOpensWhole() throws Exception {
        // At w360dp with xhdpi density 2, the screen is 720 px wide, so this picture exactly
        // matches the width of the image area.
        Bitmap bitmap = Bitmap.createBitmap(720, 417, Bitmap.Config.ARGB_8888);
        File file = new File(folder.getRoot(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        BeautyCameraActivity activity = Editors.open(new Intent().putExtra("uri", Uri.fromFile(file)));
        // A picture of exactly the right width must neither close the editor nor be scaled, so
        // both widths stay 720.
        assertFalse(activity.isFinishing());
        assertEquals(720, activity.findViewById(R.id.image_wrap).getWidth());
        assertEquals(720, Editors.shown(activity).getWidth());
    }

    @Test
    public void firstLoadShowsIndicatorUntilDefaultSmoothingIsDrawn() throws Exception {
        // Frames only as the clock is moved, else the indicator's endless spin runs the clock on.
        ShadowChoreographer.setPaused(true);
        // The indicator appears as soon as the picture opens, before any filter exists.
        BeautyCameraActivity activity = Editors.open(folder.getRoot());
        assertTrue(activity.beautyIndicator.isShowing());
        Editors.idle(500);
        // At 500 ms no filter exists yet; by 1050 ms the default smoothing is in place and the
        // indicator has been cleared.
        assertNull(activity.beautyFilter);
        Editors.idle(550);
        // 0.004 and 0.45 are the strength and radius of smooth level 5, per the mapping tested
        // below.
        assertEquals(0.004f, value(activity, "smoothStrength"), 1e-6f);
        assertEquals(0.45f, value(activity, "smoothRadius"), 1e-6f);
        assertNull(activity.beautyIndicator);
    }

    @Test
    public void smoothBarStartsAtStoredLevelAndSetsSmoothing() throws Exception {
        // A stored Smooth preference of 8 sets the start position of the bar.
        PrefsStore.putInt(RuntimeEnvironment.getApplication(), "Smooth", 8);
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        SeekBar bar = activity.menuLayout.getSmoothSeekBar().findViewById(R.id.seekbar);
        assertEquals(10, bar.getMax());
        assertEquals(8, bar.getProgress());
        // Level 2 follows the per-level steps seen between levels 1 and 5: 2 × 0.0008 = 0.0016
        // strength, and 0.2 + 2 × 0.05 = 0.3 radius.
        bar.setProgress(2);
        Editors.idle(0);
        assertEquals(0.0016f, value(activity, "smoothStrength"), 1e-6f);
        assertEquals(0.3f, value(activity, "smoothRadius"), 1e-6f);
    }

    @Test
    public void colourMenuOpensBrightnessPanelWhoseSubmitKeepsLevel() throws Exception {
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        ImageView colour = activity.findViewById(R.id.menu_color);
        // Tapping the colour menu shows the colour set and swaps the menu icon to its on state.
        colour.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_set).getVisibility());
        assertEquals(R.drawable.icon_picadjust_on, shadowOf(colour.getDrawable()).getCreatedFromResId());
        // Opening brightness hides the menu layout and shows the shared seek bar panel with a
        // brightness title.
        activity.findViewById(R.id.btn_brightness).performClick();
        View panel = activity.findViewById(R.id.seekbar_panel);
        SeekBar bar = panel.findViewById(R.id.seekbar);
        TextView label = panel.findViewById(R.id.seekbar_textview);
        assertEquals(View.GONE, activity.menuLayout.getVisibility());
        TextView title = panel.findViewById(R.id.panel_title);
        assertEquals(activity.getString(R.string.brightness), title.getText());
        assertEquals(50, bar.getMax());
        // The bar spans 0 to 50 with 25 as neutral, so the label shows progress minus 25: 25 gives
        // "0" and 35 gives "+10".
        assertEquals("0", label.getText().toString());
        bar.setProgress(35);
        Editors.idle(0);
        assertEquals("+10", label.getText().toString());
        // Brightness moves 0.008 per level away from 25, so 10 × 0.008 = 0.08.
        assertEquals(0.08f, value(activity, "brightness"), 1e-6f);
        // Submit closes the panel, brings the menu back and keeps the level as the activity's
        // brightness.
        panel.findViewById(R.id.panel_submit).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.menuLayout.getVisibility());
        assertEquals(0.08f, activity.getBrightness(), 1e-6f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateAndFlipsTurnTheShownPicture() throws Exception {
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        // Opens the rotate set so that its buttons can be clicked.
        activity.findViewById(R.id.menu_rotate).performClick();
        activity.findViewById(R.id.btn_rotate_right).performClick();
        Editors.idle(0);
        // After a right quarter turn, red sits at (0.7, 0.2) of the shown bitmap.
        assertTrue(Editors.redAt(Editors.shown(activity), 0.7f, 0.2f));
        activity.findViewById(R.id.btn_flip_horizontal).performClick();
        Editors.idle(0);
        // The horizontal flip leaves that spot red, while the vertical flip that follows clears
        // it. The flag rules behind this are tested in
        // rotationWrapsAndFlipsSwapAxesAtQuarterTurns.
        assertTrue(Editors.redAt(Editors.shown(activity), 0.7f, 0.2f));
        activity.findViewById(R.id.btn_flip_vertical).performClick();
        Editors.idle(0);
        assertFalse(Editors.redAt(Editors.shown(activity), 0.7f, 0.2f));
    }

    @Test
    public void holdingCompareShowsPictureWithoutAdjustments() throws Exception {
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        // Filter type 3 selects PresetFilter3, as the check after release confirms.
        activity.setFilterType(3);
        View compare = activity.findViewById(R.id.compare);
        // Holding compare swaps in zero smoothing and a plain GPUImageFilter; lifting the finger
        // restores both.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0f, value(activity, "smoothStrength"), 0f);
        assertSame(GPUImageFilter.class, ReflectionHelpers.getField(activity.beautyFilter, "filter").getClass());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0.004f, value(activity, "smoothStrength"), 1e-6f);
        assertTrue(ReflectionHelpers.getField(activity.beautyFilter, "filter") instanceof PresetFilter3);
    }

    @Test
    public void backButtonReturnsHomeWhichReadsTheFlag() throws Exception {
        BeautyCameraActivity activity = Editors.open(folder.getRoot());
        // Back finishes the editor, sets returnedFromEditor and starts EntryActivity; setting up
        // that entry screen clears the flag again.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppState.returnedFromEditor);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(EntryActivity.class, home).setup();
        assertFalse(AppState.returnedFromEditor);
    }

    @Test
    public void levelsMapToFilterValuesAndBlurRadiusToImageSize() {
        // get() without setup creates no layout; the level fields and getters are used directly.
        BeautyCameraActivity activity = Robolectric.buildActivity(BeautyCameraActivity.class).get();
        int[] levels = {0, 25, 50};
        // The rows are brightness, contrast and saturation at levels 0, 25 and 50, and 25 is
        // neutral for all three.
        float[][] colour = {{-0.2f, 0f, 0.2f}, {0.7f, 1f, 1.3f}, {0f, 1f, 1.5f}};
        for (int i = 0; i < levels.length; i++) {
            activity.brightnessLevel = activity.contrastLevel = activity.saturationLevel = levels[i];
            assertEquals(colour[0][i], activity.getBrightness(), 1e-6f);
            assertEquals(colour[1][i], activity.getContrast(), 1e-6f);
            assertEquals(colour[2][i], activity.getSaturation(), 1e-6f);
        }
        // Saturation is not linear across 25: level 10 gives 10 × 0.04 = 0.4, while above 25 each
        // level adds only 0.02, so 50 gives 1.5.
        activity.saturationLevel = 10;
        assertEquals(0.4f, activity.getSaturation(), 1e-6f);
        int[] smooth = {0, 1, 5, 6, 10};
        // Strength rises 0.0008 per level up to 5 (0.004), then 0.0024 per level (6 gives 0.0064,
        // 10 gives 0.016). Radius rises 0.05 per level from 0.2 up to 5 (0.45), falls back to 0.42
        // at 6, then rises 0.02 per level to 0.5. Level 0 gives zeros for both.
        float[] strength = {0f, 0.0008f, 0.004f, 0.0064f, 0.016f};
        float[] radius = {0f, 0.25f, 0.45f, 0.42f, 0.5f};
        for (int i = 0; i < smooth.length; i++) {
            activity.smoothLevel = smooth[i];
            assertEquals(strength[i], activity.getSmoothStrength(), 1e-6f);
            assertEquals(radius[i], activity.getSmoothRadius(), 1e-6f);
        }
        assertEquals(22, BeautyCameraActivity.computeBlurRadius(960, 720));
        assertEquals(0, BeautyCameraActivity.computeBlurRadius(-1, -1));
    }

    @Test
    public void rotationWrapsAndFlipsSwapAxesAtQuarterTurns() throws Exception {
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        // Rotation is kept in degrees modulo 360: left from 0 wraps to 270, and right from 270
        // wraps back to 0.
        BeautyCameraActivity.rotateLeft(activity);
        assertEquals(270, activity.rotation);
        BeautyCameraActivity.rotateRight(activity);
        assertEquals(0, activity.rotation);
        for (int degrees = 0; degrees < 360; degrees += 90) {
            // At 90 and 270 the picture's axes are swapped, so a horizontal flip sets the vertical
            // flag and a vertical flip sets the horizontal one. At 0 and 180 each flip sets its
            // own flag.
            boolean turned = degrees % 180 != 0;
            activity.rotation = degrees;
            activity.flipHorizontal = activity.flipVertical = false;
            BeautyCameraActivity.flipHorizontally(activity);
            assertEquals(!turned, activity.flipHorizontal);
            assertEquals(turned, activity.flipVertical);
            BeautyCameraActivity.flipVertically(activity);
            // Whichever flags the two flips set, together they end with both flags on.
            assertTrue(activity.flipHorizontal && activity.flipVertical);
        }
    }

    @Test
    public void panelCancelAndBackKeyRestoreOpeningLevelThenBackKeyLeaves() throws Exception {
        BeautyCameraActivity activity = Editors.openSettled(folder.getRoot());
        View panel = activity.findViewById(R.id.seekbar_panel);
        SeekBar bar = panel.findViewById(R.id.seekbar);
        activity.findViewById(R.id.btn_contrast).performClick();
        bar.setProgress(10);
        Editors.idle(0);
        // Contrast steps 0.012 per level from 0.7, so the submitted level 10 gives 0.82.
        panel.findViewById(R.id.panel_submit).performClick();
        activity.findViewById(R.id.btn_contrast).performClick();
        // Reopening the panel starts the bar at the submitted level.
        assertEquals(10, bar.getProgress());
        bar.setProgress(50);
        Editors.idle(0);
        assertEquals(1.3f, value(activity, "contrast"), 1e-6f);
        // Cancel returns to the level the panel opened with (10, so 0.82), not to neutral.
        panel.findViewById(R.id.panel_cancel).performClick();
        assertEquals(0.82f, value(activity, "contrast"), 1e-6f);
        activity.findViewById(R.id.btn_saturation).performClick();
        bar.setProgress(0);
        Editors.idle(0);
        assertEquals(0f, value(activity, "saturation"), 1e-6f);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With a panel open, the first back key acts as cancel: saturation returns to its opening
        // level, which gives 1, and the panel closes while the editor stays open.
        activity.dispatchKeyEvent(back);
        assertEquals(1f, value(activity, "saturation"), 1e-6f);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        // With no panel open, the back key leaves the editor the same way the back button does.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing() && AppState.returnedFromEditor);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onlyTheCamerasFrontShotIsMirroredAndOtherAppsPicturesOpenOrCloseTheEditor() throws Exception {
        File file = Editors.picture(folder.getRoot(), ExifInterface.ORIENTATION_NORMAL);
        // A content Uri whose stream, served by the shadow content resolver, is the same picture.
        Uri content = Uri.parse("content://media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(content, new FileInputStream(file));
        AppState.cameraFacing = CameraFacing.FRONT_CAMERA; // as a selfie leaves it
        // Four ways in: the camera's own "uri" extra, VIEW of a file, VIEW of content, and SEND
        // with a stream.
        Intent[] opening = {
            new Intent().putExtra("uri", Uri.fromFile(file)),
            new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)),
            new Intent(Intent.ACTION_VIEW, content),
            new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)),
        };
        for (Intent intent : opening) {
            BeautyCameraActivity activity = Editors.open(intent);
            assertFalse(activity.isFinishing());
            // Only the "uri" extra honours front facing. That shot is mirrored, so (0.2, 0.5) is
            // not red, while pictures from other apps open unmirrored.
            assertEquals(intent != opening[0], Editors.redAt(Editors.shown(activity), 0.2f, 0.5f));
            // Facing is set again so that each intent opens under the same front-facing state.
            AppState.cameraFacing = CameraFacing.FRONT_CAMERA;
        }
        // Intents without a usable picture: no Uri, a content Uri with no id, VIEW without data, a
        // missing file, and SEND without a stream. Each one must finish the editor during create.
        Intent[] closing = {
            new Intent(),
            new Intent().putExtra("uri", Uri.parse("content://media")),
            new Intent(Intent.ACTION_VIEW),
            new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder.getRoot(), "gone.jpg"))),
            new Intent(Intent.ACTION_SEND),
        };
        for (Intent intent : closing) {
            assertTrue(Robolectric.buildActivity(BeautyCameraActivity.class, intent).create().get().isFinishing());
        }
        // A file that isn't a picture fails to load: the editor closes with loading cleared.
        BeautyCameraActivity failed = Editors.open(new Intent().putExtra("uri", Uri.fromFile(folder.newFile("text.jpg"))));
        assertTrue(failed.isFinishing());
        assertFalse(failed.loading);
    }
}
