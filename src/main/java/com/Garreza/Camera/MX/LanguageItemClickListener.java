/*
 * Maps the rows of the language settings list by position. Row 0 opens the language dialog, row 1
 * calls the language helper's helpTranslate, and row 2 shows the thanks dialog. Each tap is logged
 * under category Settings before the action runs; any other position does nothing.
 */
package com.Garreza.Camera.MX;

import android.view.View;
import android.widget.AdapterView;

import com.Garreza.common.analytics.EventTracker;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageSettingActivity activity;

    LanguageItemClickListener(LanguageSettingActivity languageSettingActivity) {
        this.activity = languageSettingActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                EventTracker.trackEvent(this.activity, "Settings", "Change Language", "Touch", 0L);
                this.activity.showLanguageDialog();
                return;
            case 1:
                EventTracker.trackEvent(this.activity, "Settings", "Help translate", "Touch", 0L);
                this.activity.languageHelper.helpTranslate();
                return;
            case 2:
                EventTracker.trackEvent(this.activity, "Settings", "Thanks", "Touch", 0L);
                this.activity.showThanksDialog();
                return;
            default:
                return;
        }
    }
}
