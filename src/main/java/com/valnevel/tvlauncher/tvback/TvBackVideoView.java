/*
 * Plays one address at a time. Each setVideoPath releases the old MediaPlayer, builds a new one,
 * attaches the listeners saved by the setters and prepares it asynchronously. A wrapped prepared
 * listener marks the player ready, applies any pending seek and passes the call on. Until the
 * player is prepared, start does nothing, seekTo is kept for later, and position and duration read
 * 0. The surface callbacks attach or detach the display as the surface appears or goes away. The
 * listeners are copied onto each new player, so they must be set before setVideoPath.
 */
package com.valnevel.tvlauncher.tvback;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The catch-up screen's video view: a SurfaceView playing one address at a time through
 * android.media.MediaPlayer, which calls the screen's MediaPlayer listeners itself.
 */
public class TvBackVideoView extends SurfaceView implements SurfaceHolder.Callback {

	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	/**
	 * True from onPrepared until the next stopPlay; it guards calls that MediaPlayer refuses in
	 * other states.
	 */
	private boolean prepared;
	/**
	 * Milliseconds to seek to once prepared; 0 means no seek.
	 */
	private int seekWhenPrepared;

	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

	public TvBackVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers for the surface callbacks, so the display can be attached once the surface
		// exists.
		getHolder().addCallback(this);
	}

	/** Stops what plays and prepares path; the prepared listener starts it. */
	public void setVideoPath(String path) {
		// Releasing the old player first leaves only one player alive at a time.
		stopPlay();
		// A seek meant for the previous address does not carry over; a seekTo called after this
		// line and before preparation still applies.
		seekWhenPrepared = 0;
		final MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (seekWhenPrepared != 0) {
					mp.seekTo(seekWhenPrepared);
				}
				// This is called without a null check, so a prepared listener has to be set before
				// any path is played.
				onPreparedListener.onPrepared(mp);
			}
		});
		// The current listeners are copied onto this player now; setters called later reach only
		// the next player.
		player.setOnCompletionListener(onCompletionListener);
		player.setOnErrorListener(onErrorListener);
		player.setOnInfoListener(onInfoListener);
		player.setOnBufferingUpdateListener(onBufferingUpdateListener);
		try {
			player.setDataSource(path);
			// The surface may not exist yet, in which case surfaceCreated attaches it later.
			if (surfaceHolder != null) {
				player.setDisplay(surfaceHolder);
			}
			player.prepareAsync();
		} catch (Exception e) {
			// A failure to set the source or start preparing reaches the error listener as
			// MEDIA_ERROR_UNKNOWN, the same way a playback error would.
			onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		// A start before preparation is dropped, so starting has to happen from the prepared
		// listener.
		if (prepared) {
			mediaPlayer.start();
		}
	}

	public void stopPlay() {
		if (mediaPlayer != null) {
			// Releases the player's native resources; the null lets later calls skip it.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}

	/** Seeks now, or once the stream being opened is prepared. */
	public void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			// For example, seekTo(60000) during preparation makes playback jump to one minute as
			// soon as it is ready.
			seekWhenPrepared = msec;
		}
	}

	public int getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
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
		// Without a surface, the display is detached from the player.
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
