// Stand-in for ijkplayer's native player class (tv.danmaku.ijk.media.player.IjkMediaPlayer): only its static set-up calls.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    /** ijkplayer loads its native libraries here; the MediaPlayer-based stand-in needs none. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Starts ijkplayer's native profiler; nothing to profile here. */
    public static void native_profileBegin(String libName) {
    }
}
