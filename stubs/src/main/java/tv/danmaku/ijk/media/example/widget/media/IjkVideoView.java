// Stand-in for ijkplayer's example IjkVideoView: a SurfaceView playing through android.media.MediaPlayer.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TableLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private Uri uri;
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer;
    private IMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private int seekWhenPrepared;
    private int videoWidth;
    private int videoHeight;
    // Options ijkplayer would hand to its decoder; MediaPlayer chooses its own, so they are kept only.
    private boolean hwDecode;
    private int buffering;
    private TableLayout hudView;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /** Plays the address with the request headers the play-URL reply gives; null values are left out. */
    public void setVideoURI(Uri uri, String userAgent, String allowCrossProtocolRedirects, String referer,
                            String origin, String ip, String cookie) {
        // allowCrossProtocolRedirects and ip are ijkplayer format options MediaPlayer has no place for.
        Map<String, String> headers = new HashMap<String, String>();
        putHeader(headers, "User-Agent", userAgent);
        putHeader(headers, "Referer", referer);
        putHeader(headers, "Origin", origin);
        putHeader(headers, "Cookie", cookie);
        this.uri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private static void putHeader(Map<String, String> headers, String name, String value) {
        if (value != null && value.length() > 0) {
            headers.put(name, value);
        }
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        // No audio focus is requested before playback starts here. ijkplayer's example view, like
        // Android's VideoView, requests it when opening a video.
        mediaPlayer = new MediaPlayer();
        player = new AndroidMediaPlayer(mediaPlayer);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentState = STATE_PREPARED;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return fail(what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(player, what, extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(player, percent);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri, headers);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            fail(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean fail(int what, int extra) {
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        // Every error reaches the listener, whose answer is ignored, and no dialog appears. In
        // ijkplayer's example view, a listener returning true ends the handling; otherwise the
        // view shows an error dialog.
        if (onErrorListener != null) {
            onErrorListener.onError(player, what, extra);
        }
        return true;
    }

    private void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /** Opens the current address again, e.g. after the decoder was changed. */
    public void resume() {
        openVideo();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** Milliseconds. */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /** Milliseconds, or -1 before the video is prepared. */
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    /** Milliseconds; before the video is prepared the seek waits for it. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    /** Playback speed of the current video, 1.0 normal. */
    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Hardware (true) or software decoding for the next video opened. */
    public void setDecode(boolean hwDecode) {
        this.hwDecode = hwDecode;
    }

    /** Packet buffering on (1) or off (0) for the next video opened. */
    public void setbuffering(int buffering) {
        this.buffering = buffering;
    }

    /** The table ijkplayer fills with decoder statistics. */
    public void setHudView(TableLayout hudView) {
        // Here the table is only stored and nothing ever fills it. ijkplayer's example view builds
        // a statistics holder on this table and hands it the player.
        this.hudView = hudView;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayingBufferCacheListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
