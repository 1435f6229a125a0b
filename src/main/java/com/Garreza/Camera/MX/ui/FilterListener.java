/*
 * Selection callbacks for FilterLayout; interceptSelection returning true cancels a click before
 * anything changes.
 */
package com.Garreza.Camera.MX.ui;

public interface FilterListener {
	public void onSelected(int index);
	public boolean interceptSelection();
}
