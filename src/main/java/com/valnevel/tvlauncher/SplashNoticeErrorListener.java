package com.valnevel.tvlauncher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Without a notice the launch goes on to the server settings.
 */
class SplashNoticeErrorListener implements Response.ErrorListener {
    final SplashActivity activity;

    SplashNoticeErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This uses the same config as the success path, so a failed notice only loses the notice
        // text.
        activity.fetchServerInfo(Api.encodedConfigB);
    }
}
