package com.valnevel.tvlauncher;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the VOD categories for the home screen's bottom bar; with or without them the launch goes
 * on to the countdown.
 */
class CategoryCallback implements b.f {
    final SplashActivity activity;

    CategoryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.e call, IOException e) {
        activity.continueLaunch();
    }

    @Override
    public void a(b.e call, b.z response) throws IOException {
        try {
            PrefUtils.putString(activity, "vodTypes", new JSONArray(response.n().s()).toString());
        } catch (JSONException e) {
            LogUtil.error("SplashActivity", "categories: " + e);
        }
        activity.continueLaunch();
    }
}
