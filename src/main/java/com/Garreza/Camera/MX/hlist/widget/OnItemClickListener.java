package com.Garreza.Camera.MX.hlist.widget;

/**
 * Hears a tapped item of an HListView.
 */
public interface u {
    void a(int position);
}
