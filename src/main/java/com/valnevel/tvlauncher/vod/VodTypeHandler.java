/*
 * Applies UI reactions for VodTypeActivity by message code: 1 to 4 show error toasts (request
 * failed, account expired, signed in on another device, account disabled), 5 opens SearchActivity,
 * and 6 and 7 show and hide the loading view. Other code posts a code, and this handler runs the
 * matching step on its Looper's thread.
 */
package com.valnevel.tvlauncher.vod;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valnevel.tvlauncher.EmpowerActivity;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class VodTypeHandler extends Handler {
    final VodTypeActivity activity;
    VodTypeHandler(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                ToastUtil.show("糟糕,请求没成功!", activity.context, R.drawable.toast_err);
                break;
            case 2:
                // Only an expired account also opens EmpowerActivity; the toast is still shown
                // over it.
                activity.startActivity(new Intent(activity, EmpowerActivity.class));
                ToastUtil.show("账号已到期请续费!", activity.context, R.drawable.toast_err);
                break;
            case 3:
                ToastUtil.show("账号已在其他设备登录!", activity.context, R.drawable.toast_err);
                break;
            case 4:
                ToastUtil.show("账户已被禁用!", activity.context, R.drawable.toast_err);
                break;

            case 5:
                Intent intent = new Intent(activity, SearchActivity.class);
                // vodType is read statically from VodTypeActivity, while type comes from this
                // particular instance.
                intent.putExtra("VOD_TYPE", VodTypeActivity.vodType);
                intent.putExtra("TYPE", activity.type);
                activity.startActivity(intent);
                // Swaps the default transition for a cross-fade; it takes effect only when called
                // right after startActivity.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 6:
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            case 7:
                activity.loadingView.setVisibility(View.GONE);
        }
    }
}
