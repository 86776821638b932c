/*
 * Volley error listener for VodTypeActivity that ignores every error, so a request using it leaves
 * the UI and paging state unchanged when it fails.
 */
package com.valnevel.tvlauncher.vod;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VodTypeNoopErrorListener implements Response.ErrorListener {
    final VodTypeActivity activity;

    VodTypeNoopErrorListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
