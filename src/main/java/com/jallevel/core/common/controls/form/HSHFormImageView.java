/*
 * Adds the form name and validation attributes to HSHImageView, so the image path is read and
 * written like any other form value. The attributes are read once at construction.
 */
package com.jallevel.core.common.controls.form;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.validator.IValidator;

/**
 * A form image; its value is the stored path of the image it shows.
 */
public class HSHFormImageView extends HSHImageView implements IProperty, IValidator {
    private final FormAttrs form;

    public HSHFormImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        form = new FormAttrs(context, attrs);
    }

    @Override
    public String getName() {
        return form.name;
    }

    @Override
    public Object getValue() {
        return getImagePath();
    }

    @Override
    public void setValue(String value) {
        // Goes through HSHImageView.setImagePath, which loads only a non-empty path, so an empty
        // value keeps the image shown while the stored path changes.
        setImagePath(value);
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
