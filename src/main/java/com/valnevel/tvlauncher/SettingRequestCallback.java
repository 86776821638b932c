/*
 * Turns the OkHttp reply to a points redemption into one SettingHandler message, chosen by the
 * JSON "code". A network failure, or a body that is not JSON, posts 1 instead.
 */
package com.valnevel.tvlauncher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to redeeming points: posts codes 15 to 18 (or the login redirects 9 and 10) to the
 * settings handler.
 */
class SettingRequestCallback implements Callback {
    final SettingHandler handler;

    SettingRequestCallback(SettingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // optInt gives 0 for a missing or non-numeric code, which falls to default and posts
            // 18.
            int code = new JSONObject(response.body().string()).optInt("code");
            switch (code) {
                case 200:
                    handler.sendEmptyMessage(15);
                    break;
                case 201:
                    handler.sendEmptyMessage(16);
                    break;
                case 202:
                    handler.sendEmptyMessage(17);
                    break;
                // 127 and 114 post the same messages, 9 and 10, that SettingActActvity's send
                // posts for them.
                case 127:
                    handler.sendEmptyMessage(9);
                    break;
                case 114:
                    handler.sendEmptyMessage(10);
                    break;
                default:
                    handler.sendEmptyMessage(18);
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(1);
        }
    }
}
