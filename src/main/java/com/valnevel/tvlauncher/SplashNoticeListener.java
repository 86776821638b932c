package com.valnevel.tvlauncher;

import com.android.volley.Response;
import com.valnevel.tvlauncher.domain.GongGao;

/**
 * Keeps the notice text when the notice is switched on, then asks for the server settings.
 */
class SplashNoticeListener implements Response.Listener<GongGao> {
    final SplashActivity activity;

    SplashNoticeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GongGao response) {
        // The message parts are read only after code 200. The status must be the string "1";
        // otherwise noticeText keeps its earlier value.
        if (response.getCode() == 200 && "1".equals(response.getMsg().getNotice().getStatus())) {
            activity.noticeText = response.getMsg().getNotice().getContent();
        }
        // This runs whatever the code is, so the launch goes on without a notice too.
        activity.fetchServerInfo(Api.encodedConfigB);
    }
}
