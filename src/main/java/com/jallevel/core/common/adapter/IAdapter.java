package com.jallevel.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The rows of a list: ListAdapter, PageAdapter and GridAdapter ask their target for them.
 */
public interface IAdapter {
    int getCount();

    View getView(int position, View convertView, ViewGroup parent);
}
