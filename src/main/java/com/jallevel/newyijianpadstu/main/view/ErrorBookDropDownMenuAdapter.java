/*
 * A single-choice list of strings: each row shows its text, and only the row whose adapter
 * position equals ischeck gets the selection icon and red text. Tapping a row moves the mark by
 * storing its position, telling the optional listener, then rebinding every row so the old mark
 * clears.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.newyijianpadstu.R;

import java.util.List;

/**
 * 描述：错题筛选适配器
 */

public class ErrorBookDropDownMenuAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * Adapter position of the marked row; -1 matches no position, so nothing is marked until a tap
     * or an outside assignment.
     */
    public int ischeck  = -1;
    public ErrorBookDropDownMenuAdapter(List<String> data) {
        super(R.layout.error_book_pop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.text_commom_item, item);
        // Captured as final so the click listener reports this row's position at bind time; the
        // full refresh after each tap rebinds rows, which keeps it current.
        final int position = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.text_commom_item);

        if (position == ischeck) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_order_select);
            changeDrawable(textView, drawable, R.color.mall_red);
        } else {
            changeDrawable(textView, null, R.color.work_textblack);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischeck = position;
                if (onClickMyCheckbox != null) {
                    onClickMyCheckbox.myCheckBoxClick(position);
                }
                // A full refresh is needed because the previously marked row must rebind to lose
                // its icon; the listener has already run and sees the new ischeck.
                ErrorBookDropDownMenuAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private void changeDrawable(TextView textView, Drawable drawable, int colorId) {
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first; null clears the right-hand icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setTextColor(mContext.getResources().getColor(colorId));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public interface  OnClickMyCheckbox {
        void myCheckBoxClick(int position);
    }

    private OnClickMyCheckbox onClickMyCheckbox;

    public void setOnClickMyCheckbox(OnClickMyCheckbox onClickMyCheckbox){
        this.onClickMyCheckbox = onClickMyCheckbox;
    }
}
