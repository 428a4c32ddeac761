package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for GSYVideoPlayer's OrientationUtils: never rotates the screen. */
public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
    }

    public int backToProtVideo() {
        return 0;
    }

    /**
     * Empty, since this stub registers no orientation listener to release, unlike the library's
     * OrientationUtils.
     */
    public void releaseListener() {
    }
}
