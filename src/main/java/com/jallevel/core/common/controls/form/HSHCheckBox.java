/*
 * Reads its HSHForm attributes once at construction and gives them out for validation. For forms,
 * the checked state maps to the strings "1" and "0".
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.jallevel.core.common.validator.IValidator;

/**
 * A form check box; its value is "1" when checked, else "0" (setValue also takes "true").
 */
public class HSHCheckBox extends CheckBox implements IProperty, IValidator {
    private final FormAttrs form;

    public HSHCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read from the XML attributes, so this control is meant to be built
        // from a layout.
        form = new FormAttrs(context, attrs);
    }

    @Override
    public String getName() {
        return form.name;
    }

    @Override
    public Object getValue() {
        return isChecked() ? "1" : "0";
    }

    @Override
    public void setValue(String value) {
        // Any other value, including null, "0" or "yes", unchecks the box.
        setChecked("1".equals(value) || "true".equals(value));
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
