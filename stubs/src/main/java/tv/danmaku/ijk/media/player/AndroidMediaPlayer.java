// Stand-in for ijkplayer's AndroidMediaPlayer: the IMediaPlayer face of an android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class AndroidMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player;

    /**
     * Takes an existing MediaPlayer, unlike ijkplayer's AndroidMediaPlayer, whose no-argument
     * constructor creates its own.
     */
    public AndroidMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }
}
