/*
 * Shows each page number from an Integer list on its own button and forwards button taps through
 * the base adapter's child-click listener.
 */
package com.jallevel.newyijianpadstu.classes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.newyijianpadstu.R;

import java.util.List;

/**
 * 老师对各页适配器
 */
public class PageListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PageListAdapter(List<Integer> list) {
        super(R.layout.item_page_select, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer page) {

        // Appending "" turns the number into text; passing the bare number would pick the overload
        // that reads it as a string resource id.
        baseViewHolder.setText(R.id.btn_page,page+"");
        //添加点击事件
        baseViewHolder.addOnClickListener(R.id.btn_page);
    }
}
