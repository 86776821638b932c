package com.valnevel.tvlauncher.vod;

import com.valnevel.tvlauncher.vod.domain.VodUrl;

/**
 * Hands the address of a media-list entry that is not a plain link to the UI thread as message 9,
 * which starts it.
 */
class FetchVodUrlThread extends Thread {
    final VideoPlayerActivity activity;
    final int position;

    FetchVodUrlThread(VideoPlayerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        VodUrl vodUrl = new VodUrl();
        // Reads the static mediaList off the main thread. position must still be valid there, or
        // get throws.
        vodUrl.setUrl(VideoPlayerActivity.mediaList.get(position).getMediaurl());
        activity.uiHandler.obtainMessage(9, vodUrl).sendToTarget();
    }
}
