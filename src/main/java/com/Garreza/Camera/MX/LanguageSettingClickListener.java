/*
 * Any click, whatever view is passed in, calls the activity's returnToSettings.
 */
package com.Garreza.Camera.MX;

import android.view.View;

final class LanguageSettingClickListener implements View.OnClickListener {
    final LanguageSettingActivity activity;

    LanguageSettingClickListener(LanguageSettingActivity languageSettingActivity) {
        this.activity = languageSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.returnToSettings();
    }
}
