/*
 * Handles a playback-URL response and ignores it when it is null or its code is not 200. On
 * success it copies the stream settings from the Json into fields of VideoPlayerActivity, hands
 * the URL and request headers to the activity's video view and starts playback. It then saves an
 * Album history record through albumDao and posts message 89 after ten seconds. Last, it
 * recomputes vipExpired from vipState. Every result is written straight into the activity's
 * fields, so the activity must have prefs, videoView, albumDao, uiHandler, vodType and vipState
 * set before the response arrives.
 */
package com.valnevel.tvlauncher.vod;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.android.volley.Response;
import com.valnevel.tvlauncher.domain.Json;
import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.vod.db.Album;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class PlayUrlListener
        implements Response.Listener<Json>
{
    PlayUrlListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResponse(Json response) {
        // Taken before any work is done, and saved later as the Album's time string in
        // milliseconds.
        long prevPlayTime = System.currentTimeMillis();
        if ((response != null) && (response.getCode() == 200)) {
            response.getCode();
            response.getMsg();
            String url = response.getUrl();
            String useragent = response.getUserAgent();
            String allowCross = response.getallowCrossProtocolRedirects();
            String referer = response.getReferer();
            String origi = response.getOrigin();
            String ip = response.getIP();
            String cookie = response.getCookie();
            int client = response.getClient();
            int maxclient = response.getmaxClient();
            int timeout = response.gettimeout();
            // lastUrl holds the referer when the response has one, and the stream URL otherwise.
            if (referer == null) {
                activity.lastUrl = url;
            } else {
                activity.lastUrl = referer;
            }
            if (activity.prefs.getInt("buffering", 0) == 1) {
                activity.videoView.setbuffering(1);
            } else {
                activity.videoView.setbuffering(0);
            }
            // A maxClient of zero counts as unset, so the limit falls back to 2.
            if (maxclient != 0) {
                activity.maxClientCount = maxclient;
            } else {
                activity.maxClientCount = 2;
            }
            // Without a client id from the server, a local counter supplies one. The counter goes
            // up by one per response (0 becomes 1, 3 becomes 4) and clientId follows it.
            if (client != 0) {
                activity.clientId = client;
            } else {
                if (activity.clientCounter == 0) {
                    activity.clientCounter = 1;
                } else {
                    activity.clientCounter += 1;
                }
                activity.clientId = activity.clientCounter;
            }
            // The server timeout gets 4 added, so 10 becomes 14. A zero timeout falls back to 25.
            if (timeout != 0) {
                activity.requestTimeout = (timeout + 4);
                activity.unusedTa = 0;
            } else {
                activity.requestTimeout = 25;
                activity.unusedTa = 0;
            }
            activity.videoView.setVideoURI(Uri.parse(url), useragent, allowCross, referer, origi, ip, cookie);
            // A LIVE stream keeps resumeTime and sets unusedV to 0. Any other type moves
            // resumeTime into unusedV and clears it, so the position is used once.
            if (activity.resumeTime > 0) {
                if (activity.vodType.equals("LIVE")) {
                    activity.unusedV = 0;
                } else {
                    activity.unusedV = activity.resumeTime;
                    activity.resumeTime = 0;
                }
            }
            activity.videoView.start();
            // The state is set only after start() returns, and stays PLAYER_PREPARING until other
            // code moves it on.
            activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_PREPARING;
            Album album = new Album();
            album.setAlbumId(activity.videoId);
            album.setAlbumSourceType(activity.sourceId);
            album.setCollectionTime(activity.exitTime);
            album.setPlayIndex(activity.playIndex);
            album.setAlbumPic(activity.albumPic);
            album.setAlbumType(activity.vodType);
            album.setAlbumTitle(activity.vodName);
            // Shows watched seconds by integer division, so an exitTime of 95500 gives "观看:95秒".
            album.setAlbumState("观看:" + activity.exitTime / 1000 + "秒");
            album.setNextLink(activity.nextLink);
            album.setTime(String.valueOf(prevPlayTime));
            album.setTypeId(2);
            activity.albumDao.save(album);
            // Posted after this response has been fully applied to the activity.
            activity.uiHandler.sendEmptyMessageDelayed(89, 10000L);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date curDate = new Date(System.currentTimeMillis());
                // vipState is formatted by DateFormatter and parsed as yyyy-MM-dd HH:mm:ss. It
                // counts as expired when the current time is later. If parsing fails, vipExpired
                // keeps its old value.
                Date enDate = formatter.parse(DateFormatter.format(activity.vipState, ""));
                if (curDate.getTime() > enDate.getTime()) {
                    activity.vipExpired = 1;
                } else {
                    activity.vipExpired = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This runs after the date comparison, so this exact vipState value always ends with
            // vipExpired at 0.
            if (activity.vipState.equals("999999999")) {
                activity.vipExpired = 0;
            }
        }
    }

    private final VideoPlayerActivity activity;
}
