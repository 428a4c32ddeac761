package com.jallevel.core.common.controls.listview;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The adapter of an HSHHorizontalListView: a list adapter with optional header and footer views.
 */
public class HSHHorizontalListAdapter extends HeaderViewListAdapter {
    public HSHHorizontalListAdapter(ArrayList<ListView.FixedViewInfo> headerViewInfos, ArrayList<ListView.FixedViewInfo> footerViewInfos, ListAdapter adapter) {
        super(headerViewInfos, footerViewInfos, adapter);
    }
}
