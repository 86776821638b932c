/*
 * Handles the OkHttp reply to the server-settings request. Fields of the JSON body are copied into
 * the splash activity and into the "valnevel" preferences, then launchState becomes 1 and the
 * category fetch starts. A failed call or an unparseable body is only logged, so launchState stays
 * as it was and fetchCategories is not called.
 */
package com.valnevel.tvlauncher;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server settings: the splash keeps what it uses, the preferences get what the other screens
 * read (the server addresses and play key encrypted with Constant.numberkey), then the categories
 * are asked for.
 */
class ServerInfoCallback implements Callback {
    final SplashActivity activity;

    ServerInfoCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.error("SplashActivity", "server info: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // string() reads the whole body once; text that is not a JSON object throws
            // JSONException, which is caught below.
            JSONObject info = new JSONObject(response.body().string());
            // optString and optInt give "" and 0 for missing keys, so absent settings become
            // defaults instead of errors.
            activity.splashImageUrl = info.optString("splashImageUrl");
            activity.splashDuration = info.optInt("splashDuration");
            activity.apiModule = info.optString("apiModule");
            activity.ppInfo = info.optInt("ppInfo");
            SharedPreferences.Editor editor = activity.getSharedPreferences("valnevel", Context.MODE_PRIVATE).edit();
            // Each of these five values is encrypted with Constant.numberkey before storing; the
            // settings and topic screens decrypt them with the same key.
            for (String name : new String[]{"pgUrl", "HOST", "Client", "FKUrl", "Y"}) {
                editor.putString(name, CryptoUtil.encrypt(info.optString(name), Constant.numberkey));
            }
            // fktype falls back to 1 when absent, unlike the other ints. commit writes
            // synchronously, so the values are stored before the categories are requested.
            editor.putString("apiModule", activity.apiModule)
                    .putString("logourl", info.optString("logourl"))
                    .putString("VodGongGao", info.optString("VodGongGao"))
                    .putInt("Trytime", info.optInt("Trytime"))
                    .putInt("logo", info.optInt("logo"))
                    .putInt("fktype", info.optInt("fktype", 1))
                    .putInt("count", info.optInt("count"))
                    .putInt("usersetnewui", info.optInt("usersetnewui"))
                    .commit();
            // launchState 1 makes LaunchHandler's message 18 skip its retry.
            activity.launchState = 1;
            activity.fetchCategories();
        } catch (JSONException e) {
            LogUtil.error("SplashActivity", "server info: " + e);
        }
    }
}
