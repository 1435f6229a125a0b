package com.Garreza.common;

/**
 * Ad placement ids read by BeautyCameraActivity.configureAds; no ad service exists, so they are empty.
 */
public final class ThemeColors {
    public static String facebookPlacementId = "";
    public static String secondaryAdId = "";

    private ThemeColors() {
    }
}
