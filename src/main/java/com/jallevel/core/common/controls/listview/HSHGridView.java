/*
 * Lets a GridView show header views that each take a whole row above the adapter's items.
 * addHeaderView wraps each header in a FrameLayout that measures itself at the grid's inner width.
 * setAdapter then wraps the real adapter in HeaderAdapter, which reports one cell per column for
 * each header ahead of the real items. It returns the header in the first cell of its row,
 * invisible blanks in the rest, and shifts every later position by the header cell count. Headers
 * added after setAdapter are not covered, because the wrapper is chosen only there.
 */
package com.jallevel.core.common.controls.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views: each header fills a whole row above the adapter's items, so item
 * positions start after the header rows.
 */
public class HSHGridView extends GridView {
    /**
     * Three parallel lists in the order headers were added: entry i of each list belongs to the
     * same header row.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<Object> headerData = new ArrayList<>();
    private final List<Boolean> headerSelectable = new ArrayList<>();

    public HSHGridView(Context context) {
        super(context);
    }

    public HSHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Headers are added before setAdapter. */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // The wrapper forces its width to the grid's measured width minus its side padding, so the
        // header spans all columns though the grid gives it one cell; a 600 px grid with 20 px
        // padding on each side gives a 560 px header.
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = HSHGridView.this.getMeasuredWidth() - HSHGridView.this.getPaddingLeft() - HSHGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(v);
        headers.add(row);
        headerData.add(data);
        headerSelectable.add(isSelectable);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers, or a null adapter, the adapter passes through unwrapped.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter inner;

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        private int columns() {
            // Clamped to at least 1 so the divisions and remainders below never use zero or a
            // negative column count.
            return Math.max(1, getNumColumns());
        }

        /**
         * Two headers on a 3-column grid take 6 cells, so the inner adapter's item 0 sits at grid
         * position 6.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the blank filler cells of header rows are disabled, so the grid has to
            // ask isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int c = columns();
            // Only the first cell of a header row can be enabled, and only if its header was added
            // as selectable; with 3 columns, position 3 is header 1's cell and position 4 is a
            // blank, always disabled.
            return position < headerCells() ? position % c == 0 && headerSelectable.get(position / c) : inner.isEnabled(position - headerCells());
        }

        @Override
        public Object getItem(int position) {
            int c = columns();
            // A header's first cell yields the data passed to addHeaderView; blank cells yield
            // null.
            return position < headerCells() ? (position % c == 0 ? headerData.get(position / c) : null) : inner.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : inner.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_IGNORE keeps header and blank cells out of view recycling, so a
            // header is never handed to the inner adapter as convertView.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : inner.getItemViewType(position - headerCells());
        }

        /** The header fills the first cell of its row and overhangs the rest, which get blank cells of its height. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return inner.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() == 0) {
                return header;
            }
            View blank = new View(parent.getContext());
            blank.setVisibility(INVISIBLE);
            // The blank copies the header's current height to keep the row even; that height is 0
            // until the header has been laid out.
            blank.setMinimumHeight(header.getHeight());
            return blank;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the inner adapter, so its notifyDataSetChanged refreshes the grid
            // directly.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }
    }
}
