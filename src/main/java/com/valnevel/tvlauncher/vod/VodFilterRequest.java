/*
 * A Volley GsonRequest that parses a VodFilter and sends an Authorization header decoded from the
 * token that VodTypeActivity's preferences store under the key Authorization.
 */
package com.valnevel.tvlauncher.vod;

import android.util.Base64;

import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.domain.VodFilter;

import java.util.HashMap;
import java.util.Map;

class VodFilterRequest extends GsonRequest<VodFilter> {
    final VodTypeActivity activity;
    VodFilterRequest(VodTypeActivity activity, int method, String url, Class<VodFilter> clazz, Response.Listener<VodFilter> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        this.activity = activity;
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A stored value shorter than 16 characters, including the empty default, makes substring
        // throw while the headers are built.
        String Authorization = PrefUtils.getString(activity, "Authorization", "");
        // stored value: 16-char prefix followed by a twice Base64-encoded token
        headers.put("Authorization", new String(Base64.decode(Base64.decode(Authorization.substring(16), 1), 1)));
        return headers;
    }
}
