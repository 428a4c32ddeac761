package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jallevel.newyijianpadstu.R;

/**
 * The HSHForm attributes of a form control: property (its name), vName, blank (may be empty, default true), validType.
 */
final class FormAttrs {
    final String name;
    final String vName;
    final String validType;
    final boolean blank;

    FormAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSHForm);
        name = text(a, R.styleable.HSHForm_property);
        vName = text(a, R.styleable.HSHForm_vName);
        validType = text(a, R.styleable.HSHForm_validType);
        blank = a.getBoolean(R.styleable.HSHForm_blank, true);
        a.recycle();
    }

    private static String text(TypedArray a, int index) {
        String s = a.getString(index);
        return s == null ? "" : s;
    }
}
