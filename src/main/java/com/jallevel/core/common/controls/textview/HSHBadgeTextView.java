/*
 * A TextView that takes its attributes from layout XML, with no behaviour added.
 */
package com.jallevel.core.common.controls.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab label.
 */
public class HSHBadgeTextView extends TextView {
    public HSHBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
