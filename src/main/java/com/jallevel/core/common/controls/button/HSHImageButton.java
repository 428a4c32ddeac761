package com.jallevel.core.common.controls.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A tab button; its selected state picks the image from a selector drawable.
 */
public class HSHImageButton extends ImageButton {
    public HSHImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
