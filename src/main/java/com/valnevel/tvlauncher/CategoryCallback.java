package com.valnevel.tvlauncher;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the VOD categories for the home screen's bottom bar; with or without them the launch goes
 * on to the countdown.
 */
class CategoryCallback implements Callback {
    final SplashActivity activity;

    CategoryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request leaves any categories kept earlier as they are; the launch goes on
        // regardless.
        activity.continueLaunch();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only a valid JSON array replaces the kept list; anything else is logged and the old
        // value stays.
        try {
            PrefUtils.putString(activity, "vodTypes", new JSONArray(response.body().string()).toString());
        } catch (JSONException e) {
            LogUtil.error("SplashActivity", "categories: " + e);
        }
        activity.continueLaunch();
    }
}
