/*
 * Holds the row list but takes its count and views from the target, so the list screen decides
 * both and reads the rows back through getList. setTarget must come before the adapter is attached
 * to a view.
 */
package com.jallevel.core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a plain list. Count and rows come from the target (a list screen or fragment).
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private IAdapter target;
    private List list = new ArrayList();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTarget(IAdapter target) {
        this.target = target;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        // Keeps the given list object, so a later clear() empties the caller's list as well.
        this.list = list;
    }

    public Object getDataItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return target.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Unlike GridAdapter, returns the row object at that position.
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
