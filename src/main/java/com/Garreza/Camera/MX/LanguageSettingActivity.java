/*
 * Shows three settings rows in a ListView. Taps on the rows go to LanguageItemClickListener, and
 * the back button goes to LanguageSettingClickListener. The language dialog reads the stored
 * "Language" index to mark the current entry and hands a pick to LanguagePickListener, which saves
 * the index, applies it and recreates the screen.
 */
package com.Garreza.Camera.MX;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.Camera.MX.dialog.DateFormatDialog;
import com.Garreza.common.FeedbackHelper;

/**
 * Settings screen with three rows: change the app's language, help translate it, and thanks.
 */
public class LanguageSettingActivity extends BaseActivity {
    FeedbackHelper languageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_setting);
        languageHelper = new FeedbackHelper(this);

        // The item click listener receives positions in this row order, so reordering these rows
        // changes what each position stands for.
        String[] rows = new String[] {
                getString(R.string.change_language),
                getString(R.string.help_translate),
                getString(R.string.thanks)
        };
        ListView settingList = (ListView) findViewById(R.id.setting_list);
        settingList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        settingList.setOnItemClickListener(new LanguageItemClickListener(this));

        findViewById(R.id.setting_back).setOnClickListener(new LanguageSettingClickListener(this));
    }

    /**
     * Shows the language list with the current language checked; a pick is stored and applied.
     */
    final void showLanguageDialog() {
        // The stored index, 0 when none is stored, selects the checked entry. The picked position
        // is saved exactly as it is, so it must line up with the order of the languages array.
        DateFormatDialog dialog = new DateFormatDialog(this,
                getResources().getStringArray(R.array.languages),
                PrefsStore.getInt(this, "Language", 0),
                new LanguagePickListener(this));
        dialog.setTitleText(getString(R.string.change_language));
        dialog.show();
    }

    /**
     * Shows a short thanks message.
     */
    final void showThanksDialog() {
        // A null positive listener means OK only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.thanks_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    final void returnToSettings() {
        finish();
    }
}
