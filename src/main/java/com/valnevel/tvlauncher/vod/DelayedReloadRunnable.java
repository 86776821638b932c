/*
 * Hands clientUrl to buildPlayUrl unchanged, unlike PlaybackTicker, which appends the next client
 * number.
 */
package com.valnevel.tvlauncher.vod;

/**
 * Reloads the current client URL.
 */
class DelayedReloadRunnable implements Runnable{
    final VideoPlayerActivity.PlaybackHandler host;
    DelayedReloadRunnable(VideoPlayerActivity.PlaybackHandler host){
    this.host=host;
    }
@Override
public final void run(){
        host.activity.buildPlayUrl(host.activity.clientUrl);
        }
        }
