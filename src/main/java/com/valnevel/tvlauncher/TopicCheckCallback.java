/*
 * Reads the Try reply for the topic at the list position given on creation. Code 200 stores vip
 * and Clientmode. If Try is 1 it starts VodDetailsActivity with the topic's type, state and next
 * link; otherwise it posts 2. Codes 127 and 114 post 3 or 4 and clear the stored login, and other
 * codes do nothing.
 */
package com.valnevel.tvlauncher;

import android.content.Intent;

import com.valnevel.tvlauncher.vod.VodDetailsActivity;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The viewing check before a topic opens, answered like the category screen's: code 200 with
 * "msg" holding Try, vip and Clientmode; 127 is a login elsewhere, 114 a disabled account.
 */
class TopicCheckCallback implements Callback {
    final TopicActivity activity;
    final int position;

    TopicCheckCallback(TopicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure posts 1.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject reply = new JSONObject(response.body().string());
            int code = reply.optInt("code");
            if (code == 200) {
                // msg is JSON nested as a string; if it cannot be parsed, the JSONException is
                // only printed and nothing is posted.
                JSONObject msg = new JSONObject(reply.optString("msg"));
                // An empty vip keeps the cached value, while Clientmode is always overwritten,
                // with 0 when it is missing.
                if (!msg.optString("vip").equals("")) {
                    activity.preferences.edit().putString("vip", msg.optString("vip")).commit();
                }
                activity.preferences.edit().putInt("Clientmode", msg.optInt("Clientmode")).commit();
                if (msg.optInt("Try") == 1) {
                    VodDataInfo topic = activity.topicList.get(position);
                    Intent intent = new Intent(activity, VodDetailsActivity.class);
                    intent.putExtra("vodtype", topic.getType());
                    intent.putExtra("vodstate", topic.getState());
                    intent.putExtra("nextlink", topic.getNextlink());
                    activity.startActivity(intent);
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
            } else if (code == 127 || code == 114) {
                activity.handler.sendEmptyMessage(code == 127 ? 3 : 4);
                // putString with null removes userName, passWord and ckinfo, so later checks find
                // no login.
                activity.preferences.edit().putString("userName", null).putString("passWord", null)
                        .putString("ckinfo", null).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
