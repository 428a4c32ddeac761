/*
 * Adapts an IAdapter target to BaseAdapter for a grid; setTarget must be called before the grid
 * asks for the count or views.
 */
package com.jallevel.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a grid without paging. Count and cells come from the target.
 */
public class GridAdapter extends BaseAdapter {
    private IAdapter target;

    public void setTarget(IAdapter target) {
        this.target = target;
    }

    @Override
    public int getCount() {
        return target.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data object; for example getItem(4) is 4.
        return position;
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
