/*
 * OkHttp callback that checks viewing permission and acts on VodTypeActivity. The body is JSON
 * with a code. For code 200 it parses the nested msg JSON, stores vip and Clientmode in shared
 * preferences, and sets playPermission from Try; it then either opens the detail screen for the
 * item at position or signals the handler. Codes 127 and 114 signal the handler and clear stored
 * credentials. A position of -1 means no item is opened.
 */
package com.valnevel.tvlauncher.vod;

import android.content.Intent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipCheckCallback implements Callback {
    final VodTypeActivity activity;
    /**
     * Index into activity.vodDatas of the item to open, or -1 for a check that opens nothing.
     */
    final int position;

    VipCheckCallback(VodTypeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseBody = response.body().string();
        try {
            // optInt gives 0 when code is absent, so such a body matches no branch and no message
            // is sent.
            int code = new JSONObject(responseBody).optInt("code");
            if (code == 200) {
                String msg = new JSONObject(responseBody).optString("msg");
                // msg holds a JSON string, and it is parsed again for each field read from it.
                int Try = new JSONObject(msg).optInt("Try");
                String viptime = new JSONObject(msg).optString("vip");
                // An empty vip value leaves the value already stored untouched.
                if (!viptime.equals("")) {
                    // commit writes to disk synchronously, here on the callback's thread.
                    activity.sharedPreferences.edit().putString("vip", viptime).commit();
                }
                int Clientmode = new JSONObject(msg).optInt("Clientmode");
                activity.sharedPreferences.edit().putInt("Clientmode", Clientmode).commit();
                if (Try == 1) {
                    // Message 5 is sent only for a check without an item; playPermission is set to
                    // 1 either way.
                    if (position == -1) {
                        activity.handler.sendEmptyMessage(5);
                    }
                    activity.playPermission = 1;
                } else {
                    activity.playPermission = 0;
                }
                // Only 1 or 0 is assigned just above, so exactly one of these branches runs.
                if (activity.playPermission == 1) {//判断是否有观影权限
                    if (position != -1) {
                        Intent intent = new Intent(activity, VodDetailsActivity.class);
                        intent.putExtra("vodtype", activity.vodType);
                        intent.putExtra("vodstate", activity.vodDatas.get(position).getState());
                        intent.putExtra("nextlink", activity.vodDatas.get(position).getNextlink());
                        activity.startActivity(intent);//跳转到详情页
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } else if (activity.playPermission == 0) {//不具有观影权限
                    activity.handler.sendEmptyMessage(2);
                }
            } else if (code == 127) {
                activity.handler.sendEmptyMessage(3);
                // Passing null to putString removes the userName, passWord and ckinfo keys.
                activity.sharedPreferences.edit().putString("userName", null).putString("passWord", null).putString("ckinfo", null).commit();
            } else if (code == 114) {
                activity.handler.sendEmptyMessage(4);
                activity.sharedPreferences.edit().putString("userName", null).putString("passWord", null).putString("ckinfo", null).commit();
            }
        } catch (JSONException e) {
            // A malformed body is only printed; no handler message is sent in that case.
            e.printStackTrace();
        }
    }
}
