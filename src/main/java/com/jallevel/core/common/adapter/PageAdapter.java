/*
 * Owns one Page from construction, whose page number and result PageActivity changes in place. The
 * count and the views come from the target, which must be set before the adapter is attached.
 */
package com.jallevel.core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jallevel.core.common.net.Page;

/**
 * Adapter over a Page whose result grows page by page. Count and rows come from the target.
 */
public class PageAdapter extends BaseAdapter {
    private Context context;
    private IAdapter target;
    private Page page = new Page();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTarget(IAdapter target) {
        this.target = target;
    }

    public Page getPage() {
        return page;
    }

    public Object getDataItem(int position) {
        // Indexes the page's whole result list, so position 0 is the first row of page 1 even
        // after more pages arrive.
        return page.getResult().get(position);
    }

    @Override
    public int getCount() {
        return target.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return target.getView(position, convertView, parent);
    }
}
