/*
 * Turns message codes into UI actions for SearchActivity: codes 1 to 3 show an error toast
 * (request failed, account expired, account signed in on another device), and code 4 copies the
 * activity's searchText into searchTextView.
 */
package com.valnevel.tvlauncher.vod;

import android.os.Handler;
import android.os.Message;

import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class SearchHandler extends Handler {
    final SearchActivity activity;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so create this on
     * the main thread for the view update to be allowed.
     */
    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                ToastUtil.show("糟糕,请求没成功!", activity.context, R.drawable.toast_err);
                break;
            case 2:
                ToastUtil.show("账号已到期请续费!", activity.context, R.drawable.toast_err);
                break;
            case 3:
                ToastUtil.show("账号已在其他设备登录!", activity.context, R.drawable.toast_err);
                break;
            case 4:
                activity.searchTextView.setText(activity.searchText);
        }
    }
}
