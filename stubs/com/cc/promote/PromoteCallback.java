// Stand-in for an exit-promotion ad service: the callback it reports to.
package com.cc.promote;

/**
 * Hears how the exit promotion ended.
 */
public interface PromoteCallback {
    void onPromoteClosed();

    void onPromoteClicked(String label);
}
