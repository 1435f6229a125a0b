package com.Garreza.Camera.MX.hlist.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal list: one row holding a view per adapter item, rebuilt (reusing the existing item
 * views) whenever the adapter reports a change.
 */
public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener listener;
    /** Position to bring into view once the row has been laid out, or -1. */
    private int pendingPosition = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bind();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the adapter and shows its items. */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bind();
    }

    /** Sets the listener told about a tapped item. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Smoothly scrolls so that the item at the position is fully in view. */
    public void smoothScrollToPosition(int position) {
        int count = row.getChildCount();
        if (count == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, count - 1));
        if (row.isLayoutRequested()) {
            // The items have no place yet; scroll once the row is laid out.
            pendingPosition = position;
            return;
        }
        View child = row.getChildAt(position);
        int scrollX = getScrollX();
        if (child.getLeft() < scrollX) {
            smoothScrollTo(child.getLeft(), 0);
        } else if (child.getRight() > scrollX + getWidth()) {
            smoothScrollTo(child.getRight() - getWidth(), 0);
        }
    }

    /** The first visible position: the first item whose right edge is past the scroll offset. */
    public int getFirstVisiblePosition() {
        int scrollX = getScrollX();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getRight() > scrollX) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingPosition >= 0) {
            int position = pendingPosition;
            pendingPosition = -1;
            smoothScrollToPosition(position);
        }
    }

    private void bind() {
        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View existing = position < row.getChildCount() ? row.getChildAt(position) : null;
            View child = adapter.getView(position, existing, row);
            if (child != existing) {
                if (existing != null) {
                    row.removeViewAt(position);
                }
                row.addView(child, position);
            }
            final int itemPosition = position;
            child.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(itemPosition);
                }
            });
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
