/*
 * Reads its HSHForm attributes once at construction and gives them out for validation; the shown
 * text is the form value.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jallevel.core.common.validator.IValidator;

/**
 * A form TextView whose text is the value of its property (HSHForm attributes).
 */
public class HSHTextView extends TextView implements IProperty, IValidator {
    private final FormAttrs form;

    public HSHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        form = new FormAttrs(context, attrs);
    }

    @Override
    public String getName() {
        return form.name;
    }

    @Override
    public Object getValue() {
        // The text is returned untrimmed, so spaces count toward the value.
        return getText().toString();
    }

    @Override
    public void setValue(String value) {
        // setText shows a null value as empty text.
        setText(value);
    }

    @Override
    public boolean getBlank() {
        return form.blank;
    }

    @Override
    public String getVName() {
        return form.vName;
    }

    @Override
    public String getValidType() {
        return form.validType;
    }
}
