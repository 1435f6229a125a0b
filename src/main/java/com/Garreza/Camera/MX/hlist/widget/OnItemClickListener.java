package com.Garreza.Camera.MX.hlist.widget;

/**
 * Hears a tapped item of an HListView.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
