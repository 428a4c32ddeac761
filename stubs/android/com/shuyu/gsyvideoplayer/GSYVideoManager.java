package com.shuyu.gsyvideoplayer;

import android.content.Context;

/** Stand-in for GSYVideoPlayer's GSYVideoManager: no player window ever goes full screen. */
public class GSYVideoManager {
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
