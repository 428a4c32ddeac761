package com.shuyu.gsyvideoplayer.player;

/** Stand-in for GSYVideoPlayer's IPlayerManager, the type of a player core. */
public interface IPlayerManager {
}
