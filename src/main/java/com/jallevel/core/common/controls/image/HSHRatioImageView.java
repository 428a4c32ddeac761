/*
 * A plain ImageView that crops its image to fill the square cell the grid measures for it.
 */
package com.jallevel.core.common.controls.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * A cell image of HSHNineGridLayout.
 */
public class HSHRatioImageView extends ImageView {
    public HSHRatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
