package com.jallevel.core.common.controls.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A radio group whose buttons the screens add in code.
 */
public class HSHRadioGroup extends RadioGroup {
    public HSHRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
