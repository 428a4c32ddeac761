/*
 * Shows an adapter's views side by side in one LinearLayout inside a horizontal scroll view.
 * setAdapter registers a data-set observer, and fill runs on each change: it drops every child and
 * asks the adapter for each view anew with no convertView, so nothing is recycled.
 */
package com.jallevel.core.common.controls.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways; it is rebuilt when the adapter's data change.
 */
public class HSHHorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only direct child, which is the one child a HorizontalScrollView permits.
     */
    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HSHHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches from the previous adapter so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
