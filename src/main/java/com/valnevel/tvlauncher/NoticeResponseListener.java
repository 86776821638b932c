/*
 * Shows or hides the home screen's scrolling notice from a GongGao response. When the code is 200
 * and the notice status is "1", content that is not null is shown as an endless marquee, and null
 * content hides the layout. Any other response leaves the layout unchanged.
 */
package com.valnevel.tvlauncher;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.valnevel.tvlauncher.domain.GongGao;

class NoticeResponseListener implements Response.Listener<GongGao> {
    final HomeActivity activity;

    NoticeResponseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResponse(GongGao response) {
        if (response.getCode() == 200 && response.getMsg().getNotice().getStatus().equals("1")) {
            if (response.getMsg().getNotice().getContent() != null) {
                this.activity.noticeLayout.setVisibility(View.VISIBLE);
                this.activity.noticeText.setText(response.getMsg().getNotice().getContent());
                this.activity.noticeText.setMarqueeRepeatLimit(-1);
                this.activity.noticeText.startMarquee();
                return;
            }
            this.activity.noticeLayout.setVisibility(View.GONE);
        }
    }
}
