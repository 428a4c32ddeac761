package com.jallevel.core.common.controls.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.utils.StringUtil;

/**
 * An image shown from a path stored on the server (e.g. a head icon); an empty path keeps the image it has.
 */
public class HSHImageView extends ImageView {
    private String imagePath = "";

    public HSHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String path) {
        imagePath = StringUtil.getTrim(path);
        if (!imagePath.equals("")) {
            Glide.with(getContext()).load(StringUtil.getHttp(imagePath, "upload/")).into(this);
        }
    }
}
