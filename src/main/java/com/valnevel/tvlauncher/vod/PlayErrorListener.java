/*
 * Volley error callback for a playback request. On a ServerError it shows an error toast on the
 * activity and, 1.5 seconds later, posts message 88 to the activity's uiHandler. What that message
 * does is up to the activity's handler.
 */
package com.valnevel.tvlauncher.vod;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class PlayErrorListener
        implements Response.ErrorListener
{
    PlayErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only server errors are reported; other error types produce no feedback.
        if (error instanceof ServerError) {
            ToastUtil.show(this.activity, "客户端不存在!", R.drawable.toast_err);
            this.activity.uiHandler.sendEmptyMessageDelayed(88, 1500L);
        }
    }

    private final VideoPlayerActivity activity;
}
