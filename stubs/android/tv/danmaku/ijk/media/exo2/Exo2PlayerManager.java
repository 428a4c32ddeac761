package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** Stand-in for GSYVideoPlayer's ExoPlayer core; it plays nothing. */
public class Exo2PlayerManager implements IPlayerManager {
}
