/*
 * A Volley GsonRequest for the settings screen whose headers come from a stored preference rather
 * than from the map passed to the constructor. Each call to getHeaders reads the "Authorization"
 * preference through the activity and turns it into the single header it returns.
 */
package com.valnevel.tvlauncher;

import android.util.Base64;

import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

class AuthGsonRequest<T> extends GsonRequest<T> {
    final SettingActActvity activity;

    AuthGsonRequest(SettingActActvity settingActActvity, int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers, String overtime, String overtimes) {
        super(method, url, clazz, listener, errorListener, headers, overtime, overtimes);
        this.activity = settingActActvity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        String authorization = PrefUtils.getString(this.activity, "Authorization", "");
        // Drops the first 16 characters and Base64-decodes the rest twice; a stored value shorter
        // than 16 characters makes substring throw before any request is sent.
        headers.put("Authorization", new String(Base64.decode(Base64.decode(authorization.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)));
        return headers;
    }
}
