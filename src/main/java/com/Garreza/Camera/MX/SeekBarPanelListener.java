package com.Garreza.Camera.MX;

import android.view.View;

/**
 * Closes the seek bar panel: cancel restores the level saved when it opened, submit keeps the
 * new one.
 */
final class SeekBarPanelListener implements com.Garreza.Camera.MX.ui.SeekBarPanelListener {
    final BeautyCameraActivity activity;

    SeekBarPanelListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        this.activity.cancelSeekBarPanel();
    }

    @Override
    public final void submit() {
        this.activity.menuLayout.setVisibility(View.VISIBLE);
        this.activity.seekBarPanel.setVisibility(View.GONE);
    }
}
