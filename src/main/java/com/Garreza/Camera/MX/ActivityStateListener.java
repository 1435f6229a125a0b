/*
 * Passes filter-list events to the beauty camera activity. A selected position becomes its filter
 * type, and its selectionBlocked flag decides whether selection is intercepted.
 */
package com.Garreza.Camera.MX;

final class ActivityStateListener implements com.Garreza.Camera.MX.ui.FilterListener {
    final BeautyCameraActivity activity;

    ActivityStateListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int position) {
        this.activity.setFilterType(position);
    }

    @Override
    public final boolean interceptSelection() {
        return this.activity.selectionBlocked;
    }
}
