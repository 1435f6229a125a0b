/*
 * Robolectric tests that run the editor's real load and save threads and check what an export
 * leaves behind: files in the picture directory, media-scan broadcasts, toasts, share intents, the
 * ACCESS_COUNT preference and the rating dialog. open writes a blank JPEG of a given size to a
 * temporary file and starts BeautyCameraActivity on its uri. tap clicks a button, then await polls
 * the editor's loading and saving flags and its originalBitmap until a different live preview
 * appears, advancing the main looper in 20 ms frames. OutOfMemoryExif is a shadow that throws from
 * EXIF reads to force export retries.
 */
package com.Garreza.Camera.MX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.Garreza.Camera.MX.dialog.RateAppDialog;
import com.Garreza.common.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's save and share through its real load and save threads, and the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * The rule deletes the temporary pictures after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by open, so each test calls open before using it.
     */
    private BeautyCameraActivity editor;

    @Before
    public void mount() {
        // Runs before each test; tests that switch storage to "removed" start again from a mounted
        // card.
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    /** Opens the editor on a w x h JPEG and waits for the preview and its first smoothing. */
    private void open(int w, int h) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        editor = Robolectric.buildActivity(BeautyCameraActivity.class,
                new Intent().putExtra("uri", Uri.fromFile(file))).setup().get();
        // Passing null means any live preview counts; the following second of looper time lets the
        // first smoothing run.
        await(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the view, then waits for the new preview that follows an export. */
    private void tap(int id) throws InterruptedException {
        // The preview is compared by identity afterwards, so a reload is detected even when its
        // pixels are unchanged.
        Bitmap before = editor.originalBitmap;
        editor.findViewById(id).performClick();
        await(before);
    }

    /** Runs the main looper (a frame at a time) until the editor shows a preview other than before. */
    private void await(Bitmap before) throws InterruptedException {
        // 2000 rounds with at least 5 ms of sleep each bounds the wait at more than 10 seconds of
        // real time before the test fails.
        for (int i = 0; i < 2000; i++) {
            Bitmap now = editor.originalBitmap;
            // A preview counts only when no load or save is running, it is not the one held
            // before, and it has not been recycled.
            boolean done = !editor.loading && !editor.saving && now != null && now != before && !now.isRecycled();
            // While a save runs, no frame is advanced and the loop only sleeps, so the save thread
            // progresses while the main looper's clock stays put.
            if (!editor.saving) {
                frame();
            }
            // One more frame runs work that was posted together with the new preview before the
            // caller checks results.
            if (done) {
                frame();
                return;
            }
            Thread.sleep(5);
        }
        fail("no new preview");
    }

    private static void frame() {
        // Advances Robolectric's clock by 20 ms and runs every main-looper task that falls due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Saved pictures, newest last. */
    private File[] pictures() {
        // Saved names are digits followed by .jpg, so while the names have the same number of
        // digits, the text sort also puts the newest last.
        File[] files = StorageUtils.getPictureDir(editor).listFiles();
        Arrays.sort(files);
        return files;
    }

    private int[] size(File file) {
        // decodeFile returns null for a file that is not an image, which then fails here with a
        // NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return new int[] {bitmap.getWidth(), bitmap.getHeight()};
    }

    private int count() {
        // Counted exports live under ACCESS_COUNT in preferences named after the package, in mode
        // 0 (MODE_PRIVATE), and default to 0.
        return editor.getSharedPreferences(editor.getPackageName(), 0).getInt("ACCESS_COUNT", 0);
    }

    @Test
    public void saveWritesTimedJpegAnnouncesItAndReloadsPreview() throws Exception {
        // 1600 x 1200 scaled so that the 1200 side becomes 1024 gives 1600 × 1024 / 1200 = 1365.3,
        // stored as 1365 wide.
        open(1600, 1200);
        tap(R.id.save);
        File[] saved = pictures();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        // Robolectric's screen has under 153600 pixels: the shorter side is exported at 1024.
        assertArrayEquals(new int[] {1365, 1024}, size(saved[0]));
        // The first broadcast must be the media-scan request for the new file.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(editor.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutStorageSaysSoAndWritesNothing() throws Exception {
        open(40, 30);
        // Storage is removed only after the picture has loaded, so the export itself must fail: a
        // toast, no file and no counted export.
        ShadowEnvironment.setExternalStorageState("removed");
        tap(R.id.save);
        assertEquals(editor.getString(R.string.insert_sdcard_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures().length);
        assertEquals(0, count());
    }

    @Test
    public void cancelledSaveLeavesTheNextSaveFree() throws Exception {
        open(40, 30);
        // The cancelled task runs synchronously on the test thread; the real save that follows
        // must still write a file.
        ExportTask cancelled = new ExportTask(editor, false);
        cancelled.cancel();
        new SaveImageTask(cancelled).run();
        tap(R.id.save);
        assertEquals(1, pictures().length);
    }

    @Test
    public void shareSendsChooserWithJpegAndUnchangedPictureSharesSavedFile() throws Exception {
        open(40, 30);
        // The first share waits for an export; the second click is not awaited because an
        // unchanged picture reuses the saved file, so no second file is written and the count
        // stays at 1.
        tap(R.id.share);
        assertEquals(Uri.fromFile(pictures()[0]), sharedStream());
        editor.findViewById(R.id.share).performClick();
        assertEquals(Uri.fromFile(pictures()[0]), sharedStream());
        assertEquals(1, pictures().length);
        assertEquals(1, count());
    }

    private Uri sharedStream() {
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(editor.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(editor.getString(R.string.share_pic_msg), send.getStringExtra(Intent.EXTRA_TEXT));
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void secondExportAsksForRatingAndFiveStarsOpensStorePage() throws Exception {
        open(40, 30);
        // The first save counts once; the unchanged second click counts nothing and shows no
        // dialog; after the rotation, the third save is the second counted export and opens the
        // prompt.
        tap(R.id.save);
        editor.findViewById(R.id.save).performClick();
        frame();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        BeautyCameraActivity.rotateRight(editor);
        tap(R.id.save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateAppDialog && dialog.isShowing());
        assertEquals(editor.getString(R.string.rate_title), ((RateAppDialog) dialog).getTitleText());
        // Five stars closes the dialog and opens the store page for the package.
        dialog.findViewById(R.id.btn_give5star).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("market://details?id=com.Garreza.Camera.MX"),
                shadowOf(editor).getNextStartedActivity().getData());
    }

    /** Nothing changed: the file is reused; a change (even across a failed save) or a lost file: a new one. */
    @Test
    public void unchangedSaveReusesFileAndChangeWritesNewOne() throws Exception {
        open(400, 300);
        tap(R.id.save);
        // The broadcast count taken here shows that the unchanged save sends no new media scan.
        int scans = shadowOf(editor.getApplication()).getBroadcastIntents().size();
        editor.findViewById(R.id.save).performClick();
        frame();
        assertEquals(1, pictures().length);
        assertEquals(scans, shadowOf(editor.getApplication()).getBroadcastIntents().size());
        assertEquals(1, count());

        // The rotation is followed by a save that fails for lack of storage; the change must
        // survive it, so the next mounted save writes a second, rotated 300 x 400 file.
        BeautyCameraActivity.rotateRight(editor);
        ShadowEnvironment.setExternalStorageState("removed");
        tap(R.id.save);
        ShadowEnvironment.setExternalStorageState("mounted");
        tap(R.id.save);
        File[] saved = pictures();
        assertEquals(2, saved.length);
        assertArrayEquals(new int[] {300, 400}, size(saved[1]));

        // With the newest file gone, the unchanged picture is written again, which brings the
        // total back to two files.
        assertTrue(saved[1].delete());
        tap(R.id.save);
        assertEquals(2, pictures().length);
    }

    /** Fails the next {@code failures} EXIF reads, which come once per export attempt. */
    @Implements(ExifInterface.class)
    public static class OutOfMemoryExif {
        /**
         * A static counter, shared by every use of the shadow; each throw uses one failure and
         * stops at 0.
         */
        static int failures;

        @Implementation
        protected int getAttributeInt(String tag, int defaultValue) {
            if (failures > 0) {
                failures--;
                throw new OutOfMemoryError();
            }
            // Every tag read returns the caller's default, so exported pictures are treated as
            // having no EXIF value.
            return defaultValue;
        }
    }

    /**
     * 360 x 640 dp at xhdpi is 720 x 1280 = 921600 pixels. 3000 x 2000 capped at 2048 gives 2000 ×
     * 2048 / 3000 = 1365.3 → 1365; after one OutOfMemoryError the retry at 1920 gives 2000 × 1920
     * / 3000 = 1280.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = OutOfMemoryExif.class)
    public void exportCapsLongerSideAt2048AndTriesSmallerSizesAfterOutOfMemory() throws Exception {
        open(3000, 2000);
        tap(R.id.save);
        assertArrayEquals(new int[] {2048, 1365}, size(pictures()[0]));
        OutOfMemoryExif.failures = 1;
        // Forcing needsExport makes the unchanged picture go through a new export instead of
        // reusing the saved file.
        editor.needsExport = true;
        tap(R.id.save);
        assertArrayEquals(new int[] {1920, 1280}, size(pictures()[1]));
    }

    @Test
    public void ratingAsksOnSecondCountOnlyLaterAsksAgainFeedbackMailsNoCloses() throws Exception {
        // The trace: the first prompt shows nothing; the second shows the dialog, and Later leaves
        // the count at 0; the next prompt shows nothing and the one after shows it again; Feedback
        // opens mail and the count is 2, after which no prompt appears; resetting the count to 1
        // shows it once more, and No starts nothing.
        open(40, 30);
        assertNull(prompt());
        close(prompt(), R.id.btn_later);
        assertEquals(0, count());
        assertNull(prompt());
        close(prompt(), R.id.btn_feedback);
        // Feedback starts a chooser whose wrapped intent is a mailto uri for the feedback address.
        Intent mail = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:" + editor.getString(R.string.feedback_email)), mail.getData());
        assertNull(prompt());
        assertEquals(2, count());
        // commit writes synchronously, so the next prompt already reads the reset count of 1.
        editor.getSharedPreferences(editor.getPackageName(), 0).edit().putInt("ACCESS_COUNT", 1).commit();
        close(prompt(), R.id.btn_no);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    private void close(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Runs the prompt as a finished export does; the rating dialog it opened, or null. */
    private Dialog prompt() {
        // The latest dialog is compared by identity before and after; when no dialog was ever
        // shown, both are null and the method returns null.
        Dialog before = ShadowDialog.getLatestDialog();
        BeautyCameraActivity.promptRatingIfNeeded(editor);
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest.isShowing() ? latest : null;
    }
}
