package com.Garreza.Camera.MX;

import android.content.DialogInterface;

import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.common.LanguageUtil;

/**
 * Stores and applies the picked language, closes the dialog and redraws the screen in it.
 */
final class LanguagePickListener implements DialogInterface.OnClickListener {
    final LanguageSettingActivity activity;

    LanguagePickListener(LanguageSettingActivity languageSettingActivity) {
        this.activity = languageSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsStore.putInt(this.activity, "Language", which);
        LanguageUtil.applyLanguage(this.activity, which);
        dialog.dismiss();
        this.activity.recreate();
    }
}
