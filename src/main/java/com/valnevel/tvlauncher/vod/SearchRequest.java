/*
 * Gson-backed Volley request for search results that sends an Authorization header built from a
 * token kept in preferences.
 */
package com.valnevel.tvlauncher.vod;

import android.util.Base64;

import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;

import java.util.HashMap;
import java.util.Map;

class SearchRequest extends GsonRequest<VodTypeInfo> {
    final SearchActivity activity;

    SearchRequest(SearchActivity activity, int method, String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {//请求头加入解码后的 Authorization
        Map<String, String> headers = new HashMap<>();
        String token = PrefUtils.getString(activity, "Authorization", "");
        // The first 16 characters of the stored value are skipped, and the rest is Base64-decoded
        // twice with NO_PADDING. The stored value needs at least 16 characters, otherwise
        // substring throws StringIndexOutOfBoundsException.
        headers.put("Authorization", new String(Base64.decode(Base64.decode(token.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)));
        return headers;
    }
}
