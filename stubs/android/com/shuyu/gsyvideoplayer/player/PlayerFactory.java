package com.shuyu.gsyvideoplayer.player;

/** Stand-in for GSYVideoPlayer's PlayerFactory: takes the chosen core, which plays nothing. */
public class PlayerFactory {
    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
    }
}
