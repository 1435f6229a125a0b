/*
 * Hosts a horizontal HListView of filter thumbnails, which has no adapter until setFilterData
 * runs. That method stores the selection, bitmap, cache and key prefix, and builds a
 * FilterThumbAdapter from them. It then marks the selected item, installs a FilterScrollListener
 * and scrolls to the selection. The click class later changes selectedIndex and the adapter
 * directly through package-visible fields and reports to the listener.
 */
package com.Garreza.Camera.MX.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.Garreza.Camera.MX.R;
import com.Garreza.Camera.MX.filter.FilterThumbAdapter;
import com.Garreza.Camera.MX.hlist.widget.HListView;
import com.Garreza.common.BitmapCache;

public class FilterLayout extends LinearLayout {

	HListView listView;
	FilterThumbAdapter adapter;
	FilterListener listener;
	
	/**
	 * Current selection; FilterScrollListener keeps it in step with the adapter and skips clicks
	 * on this same index.
	 */
	int selectedIndex;
	private Bitmap bitmap;
	private BitmapCache bitmapCache;
	private String cacheKeyPrefix;
	
	public FilterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public FilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FilterLayout(Context context) {
		super(context);
		initViews();
	}
	
	public final void setFilterData(int selectedIndex, Bitmap bitmap, BitmapCache bitmapCache, String cacheKeyPrefix) {
		this.selectedIndex = selectedIndex;
		this.bitmap = bitmap;
		this.bitmapCache = bitmapCache;
		this.cacheKeyPrefix = cacheKeyPrefix;
		// Each call makes a new adapter and click listener, replacing the earlier ones, so calling
		// again resets the list to the given selection.
		adapter = new FilterThumbAdapter(this.getContext(), this.bitmap, 
				this.bitmapCache, this.cacheKeyPrefix);
		adapter.setSelectedPosition(this.selectedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FilterScrollListener(this));
		listView.smoothScrollToPosition(this.selectedIndex);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_filter_sets, this, true);
		listView = (HListView) this.findViewById(R.id.filter_list_view);
	}
	
	public final void setListener(FilterListener listener) {
		this.listener = listener;
	}
}
