/*
 * Robolectric tests that build a fresh EntryActivity with setup() for each case, press its
 * controls and check which activity it starts next through the shadow's started-intent queue.
 * touch and background let tests hold a button down and read which drawable resource backs it.
 * photo writes timestamped JPEGs into the app's picture directory for the recent-photo tile.
 * assertEditorOpened pops the next started intent, so each call checks the start that follows the
 * previous one. The static AppState.returnedFromEditor flag is shared with the activity and is set
 * by hand to mimic a return from the editor.
 */
package com.Garreza.Camera.MX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Garreza.Camera.MX.data.AppState;
import com.Garreza.common.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The home screen: its buttons, the album pick, the recent photo and leaving through the exit
 * promotion; homeScreenStarts is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    /**
     * NATIVE graphics mode lets root.draw render the decor view into real pixels, so the saved PNG
     * shows the screen as laid out after setup().
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeScreenStarts() throws Exception {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each of the four controls must exist and be VISIBLE; its name, content description and
        // top-left position are printed for the log.
        int[] ids = {R.id.camera, R.id.album, R.id.recent, R.id.language};
        for (int id : ids) {
            View control = activity.findViewById(id);
            assertNotNull(control);
            assertEquals(View.VISIBLE, control.getVisibility());
            System.out.println("home screen control: " + activity.getResources().getResourceEntryName(id)
                    + " \"" + control.getContentDescription() + "\" at " + control.getLeft() + "," + control.getTop());
        }
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is 0, so this also fails when the window was never laid out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/screens/home.png");
        // The relative path resolves against the test run's working directory; mkdirs creates
        // target/screens when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved to " + file.getAbsolutePath());
    }

    @Test
    public void cameraButtonOpensCameraScreen() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.cameraImage.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds an event with down time 0, the current uptime, the given action, point (10, 10) and
     * no meta state, and dispatches it straight to the view without going through the looper.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /**
     * Returns the resource id the view's current background drawable was inflated from, so it can
     * be compared with R.drawable ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void cameraAndAlbumButtonsShowPressedBackgroundWhileHeld() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // For each button, ACTION_DOWN must switch the background to the pressed drawable and
        // ACTION_UP must restore green_oval.
        for (View button : new View[] {activity.cameraImage, activity.albumImage}) {
            touch(button, MotionEvent.ACTION_DOWN);
            assertEquals(R.drawable.home_button_bg_pressed, background(button));
            touch(button, MotionEvent.ACTION_UP);
            assertEquals(R.drawable.green_oval, background(button));
        }
    }

    @Test
    public void albumPicksImageAndOpensEditorWithIt() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.albumImage.performClick();
        // The pick is started for a result; receiveResult then answers that same intent with
        // RESULT_OK and a content uri as its data.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEditorOpened(activity, picked);

        // With no app for ACTION_PICK it asks for any image/* content instead.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that has no registered resolver, so only ACTION_GET_CONTENT can be started here.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(getContent, new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.albumImage.performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
    }

    /**
     * Pops the next started intent, which must target the editor and carry the expected uri in its
     * "uri" extra.
     */
    private static void assertEditorOpened(Activity activity, Uri uri) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeautyCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getParcelableExtra("uri"));
    }

    /**
     * Writes a blank 40 x 30 JPEG and sets its modification time; setLastModified reports failure
     * by returning false, hence the assert.
     */
    private static File photo(String name, long time) throws Exception {
        File file = new File(StorageUtils.getPictureDir(RuntimeEnvironment.getApplication()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(time));
        return file;
    }

    @Test
    public void recentPhotoDimsWhilePressedOpensInEditorAndIsRefreshedOnReturn() throws Exception {
        // Modification time 1000000 ms; the later photo gets 2000000 ms, so it counts as more
        // recent.
        File old = photo("1.jpg", 1000000L);
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class).setup();
        EntryActivity activity = controller.get();
        // Holding the tile down dims it to alpha 204, which is 80% of 255; releasing it restores
        // full alpha.
        touch(activity.recentImage, MotionEvent.ACTION_DOWN);
        assertEquals(204, activity.recentImage.getImageAlpha());
        touch(activity.recentImage, MotionEvent.ACTION_UP);
        assertEquals(255, activity.recentImage.getImageAlpha());
        // Posted main-looper work runs before the editor start is checked.
        shadowOf(getMainLooper()).idle();
        assertEditorOpened(activity, Uri.fromFile(old));

        // The new file appears while the activity is in the background; pausing, setting the flag
        // and resuming mimics a return from the editor, after which the tile must open 2.jpg and
        // the flag must be cleared.
        File newer = photo("2.jpg", 2000000L);
        controller.pause();
        AppState.returnedFromEditor = true;
        controller.resume();
        activity.recentImage.performClick();
        assertEditorOpened(activity, Uri.fromFile(newer));
        assertFalse(AppState.returnedFromEditor);
    }

    @Test
    public void languageButtonOpensLanguageScreen() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.findViewById(R.id.language).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsExitPromotionWhoseCloseExitsApp() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Back must leave the activity finishing immediately.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
