/*
 * Handles a thumbnail click in FilterLayout. Unless the click is intercepted, a new position
 * becomes the selection, the adapter redraws, the scroll moves by one item and the listener is
 * told.
 */
package com.Garreza.Camera.MX.ui;

final class FilterScrollListener implements com.Garreza.Camera.MX.hlist.widget.OnItemClickListener {
	final FilterLayout layout;

	FilterScrollListener(FilterLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onItemClick(int position) {
			
			if(this.layout.listener != null) {
				// A true result drops the click: selection, scroll and onSelected are all skipped.
				if(this.layout.listener.interceptSelection()) {
					return;
				}
			}
			if(this.layout.selectedIndex != position) {
				this.layout.selectedIndex = position;
				this.layout.adapter.setSelectedPosition(position);
				this.layout.adapter.notifyDataSetChanged();
				
				//自动校正
                if (((1 + this.layout.listView.getFirstVisiblePosition()) == position) || (this.layout.listView.getFirstVisiblePosition() == position)) {
                	this.layout.listView.smoothScrollToPosition(position - 1);
                } else {
                	this.layout.listView.smoothScrollToPosition(position + 1);
                }
				
				if(this.layout.listener != null) {
					this.layout.listener.onSelected(position);
				}
			}
		}
}
