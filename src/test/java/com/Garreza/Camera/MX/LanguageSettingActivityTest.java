/*
 * Robolectric tests of the language settings screen and its picker dialog. Each test starts a
 * fresh LanguageSettingActivity. tap clicks a list row and drains the main looper so dialogs,
 * started activities and preference writes can be checked at once. checked rebuilds every row
 * through the adapter and returns the single checked one. On setting_list, rows 0, 1 and 2 open
 * the language picker, a translation mail and the thanks dialog. The preference "Language" holds
 * an index, and these tests show 1 giving English, 2 Spanish, and 0 following the system locale.
 */
package com.Garreza.Camera.MX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.Camera.MX.dialog.DateFormatDialog;
import com.Garreza.common.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language screen's rows and back view, the language dialog, and the language index rule.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {
    private LanguageSettingActivity screen;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
    }

    private static void tap(ListView list, int row) {
        // The clicked view is null and position and id are both the row index, which the list's
        // item listener receives.
        list.performItemClick(null, row, row);
        // Dialogs and preference changes may be posted, so idling the main looper makes them
        // visible to the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /** The row of the list that is checked, -1 for none. */
    private static int checked(ListView list) {
        int found = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // A fresh view with no convertView shows the checked state the adapter assigns to row
            // i, whatever is currently on screen.
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_checkbox);
            if (box.isChecked()) {
                // More than one checked row fails here, so a result other than -1 means exactly
                // one row is checked.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void changeLanguageListsLanguagesAndPickSwitchesScreensToIt() {
        // The stored index 1 should come back as the checked row of the picker.
        PrefsStore.putInt(screen, "Language", 1);
        tap(screen.findViewById(R.id.setting_list), 0);
        DateFormatDialog dialog = (DateFormatDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.date_fomat_list);
        // Three entries: index 0 (system), 1 and 2, matching the stored language index.
        assertEquals(3, languages.getCount());
        assertEquals(1, checked(languages));

        // Picking row 2 must close the dialog, store 2 and switch this screen's resources to
        // Spanish.
        tap(languages, 2);
        assertFalse(dialog.isShowing());
        assertEquals(2, PrefsStore.getInt(screen, "Language", 0));
        assertEquals("Cambiar idioma", screen.getString(R.string.change_language));
    }

    @Test
    public void storedLanguageIsAppliedWhenScreenStarts() {
        PrefsStore.putInt(screen, "Language", 2);
        // The home screen is created after the index is stored, so it applies the stored language
        // as it starts.
        EntryActivity home = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals("Cámara", home.cameraImage.getContentDescription());
    }

    @Test
    public void helpTranslateOpensMailToTranslators() {
        tap(screen.findViewById(R.id.setting_list), 1);
        // The started activity carries the mail intent as EXTRA_INTENT, so the mail is wrapped, as
        // a chooser does, rather than started directly.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + screen.getString(R.string.feedback_email)), mail.getData());
        assertEquals(screen.getString(R.string.translate_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void thanksShowsShortDialog() {
        tap(screen.findViewById(R.id.setting_list), 2);
        assertEquals(screen.getString(R.string.thanks_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backViewClosesScreen() {
        screen.findViewById(R.id.setting_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dialogChecksGivenRowAndHandsTappedRowToListener() {
        List<Integer> picks = new ArrayList<>();
        String[] items = {"a", "b", "c"};
        // The arguments are the row texts, the index to check and the listener that receives the
        // tapped row.
        DateFormatDialog dialog = new DateFormatDialog(screen, items, 1, (d, which) -> picks.add(which));
        dialog.show();
        ListView list = dialog.findViewById(R.id.date_fomat_list);
        assertEquals(1, checked(list));
        tap(list, 2);
        assertEquals(List.of(2), picks);
        // The dialog stays open after a tap, so closing it is left to the listener, as the
        // screen's own listener does above.
        assertTrue(dialog.isShowing());

        // Index 3 is past the last of the three rows, so nothing is checked, and with a null
        // listener a tap must not throw or close the dialog.
        DateFormatDialog none = new DateFormatDialog(screen, items, 3, null);
        none.show();
        list = none.findViewById(R.id.date_fomat_list);
        assertEquals(-1, checked(list));
        tap(list, 0);
        assertTrue(none.isShowing());
    }

    @Test
    @Config(qualifiers = "es")
    public void languageIndexZeroFollowsSystem() {
        assertEquals("Cambiar idioma", screen.getString(R.string.change_language));
        LanguageUtil.applyLanguage(screen, 1);
        assertEquals("Change language", screen.getString(R.string.change_language));
        LanguageUtil.applyLanguage(screen, 0);
        assertEquals("Cambiar idioma", screen.getString(R.string.change_language));
    }
}
