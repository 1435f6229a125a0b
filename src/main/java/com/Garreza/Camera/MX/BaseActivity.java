package com.Garreza.Camera.MX;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.common.LanguageUtil;

/**
 * Base for the app's screens: applies the stored language before any view is built, then lets a
 * subclass set up its ad ids through configureAds().
 */
public class BaseActivity extends FragmentActivity {
    protected String facebookPlacementId;
    protected String secondaryAdId;
    protected boolean adsDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language index 0 (follow the system) is used when no preference is stored.
        LanguageUtil.applyLanguage(this, PrefsStore.getInt(this, "Language", 0));
        configureAds();
    }

    /**
     * Hook for screens that show ads; does nothing here.
     */
    public void configureAds() {
    }
}
