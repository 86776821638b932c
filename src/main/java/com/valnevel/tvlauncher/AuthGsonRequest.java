package com.valnevel.tvlauncher;

import android.util.Base64;

import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

class AuthGsonRequest<String> extends GsonRequest<String> {
    final SettingActActvity activity;

    AuthGsonRequest(SettingActActvity settingActActvity, int method, java.lang.String url, Class<String> clazz, Response.Listener<String> listener, Response.ErrorListener errorListener, java.util.Map<java.lang.String, java.lang.String> headers, java.lang.String overtime, java.lang.String overtimes) {
        super(method, url, clazz, listener, errorListener, headers, overtime, overtimes);
        this.activity = settingActActvity;
    }

    @Override
    public Map<java.lang.String, java.lang.String> getHeaders() {
        Map<java.lang.String, java.lang.String> headers = new HashMap();
        java.lang.String authorization = PrefUtils.getString(this.activity, "Authorization", "");
        headers.put("Authorization", new java.lang.String(Base64.decode(Base64.decode(authorization.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)));
        return headers;
    }
}
