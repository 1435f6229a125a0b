package com.Garreza.Camera.MX;

/**
 * Reacts to the editor's bottom menu after MenuLayout has switched the visible panel.
 */
final class MenuListener implements com.Garreza.Camera.MX.ui.MenuListener {
    final BeautyCameraActivity activity;

    MenuListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSmooth() {
        this.activity.resetMenu();
    }

    @Override
    public final void onFilter() {
        this.activity.loadFilterThumbnails();
    }

    @Override
    public final void onColor() {
        // The panel switch is all there is to do.
    }

    @Override
    public final void onRotate() {
        // The panel switch is all there is to do.
    }
}
