/*
 * Each of the three buttons first copies its live level into the matching saved field on
 * BeautyCameraActivity, then calls openPanel. openPanel sets the activity's editMode to that
 * setting and swaps the bottom menu for the seek bar panel. This listener keeps no state of its
 * own; it only writes fields of the activity it is given.
 */
package com.Garreza.Camera.MX;

import android.view.View;

/**
 * Opens the seek bar panel for brightness, contrast or saturation, remembering the current level
 * so that cancel can restore it.
 */
final class ColorSetListener implements com.Garreza.Camera.MX.ui.ColorSetListener {
    final BeautyCameraActivity activity;

    ColorSetListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBrightness() {
        // The copy is taken before the panel opens, so the saved value is the level from before
        // any change made through the bar.
        this.activity.savedBrightness = this.activity.brightnessLevel;
        this.openPanel(this.activity.brightnessMode, R.string.brightness, this.activity.brightnessLevel);
    }

    @Override
    public final void onContrast() {
        this.activity.savedContrast = this.activity.contrastLevel;
        this.openPanel(this.activity.contrastMode, R.string.contrast, this.activity.contrastLevel);
    }

    @Override
    public final void onSaturation() {
        this.activity.savedSaturation = this.activity.saturationLevel;
        this.openPanel(this.activity.saturationMode, R.string.saturation, this.activity.saturationLevel);
    }

    private void openPanel(int mode, int titleId, int level) {
        this.activity.editMode = mode;
        this.activity.seekBarPanel.setTitle(titleId);
        // The maximum is reset before the progress is set, so the level is placed on the panel's
        // default range rather than on a range left by an earlier use.
        this.activity.seekBarPanel.setDefaultMax();
        this.activity.seekBarPanel.setProgress(level);
        this.activity.seekBarPanel.setVisibility(View.VISIBLE);
        this.activity.menuLayout.setVisibility(View.GONE);
    }
}
