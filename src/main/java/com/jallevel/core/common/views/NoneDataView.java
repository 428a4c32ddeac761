package com.jallevel.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "no data" text a list shows (id none_data_view) while it has no rows.
 */
public class NoneDataView extends TextView {
    public NoneDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getText().length() == 0) {
            setText("暂无数据");
        }
    }
}
