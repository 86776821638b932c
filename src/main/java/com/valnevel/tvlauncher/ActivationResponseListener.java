/*
 * Handles a Volley response to an activation request. On code 200 it decrypts the message with the
 * key given at construction, stores the result on the activity and posts message 12. Any other
 * code posts message 21, and a null response posts nothing.
 */
package com.valnevel.tvlauncher;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.valnevel.tvlauncher.domain.Json;
import com.valnevel.tvlauncher.utils.CryptoUtil;

class ActivationResponseListener implements Response.Listener<Json> {
    final String key;
    final EmpowerActivity activity;

    ActivationResponseListener(EmpowerActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onResponse(Json response) {
        if (response == null) {
            return;
        }
        if (response.getCode() == 200) {
            // goodsData is assigned before message 12 is posted, so the value is already in place
            // when the handler runs.
            this.activity.goodsData = CryptoUtil.decrypt(response.getMsg(), this.key);
            this.activity.handler.sendEmptyMessage(12);
        } else if (response.getCode() == 230) {
            this.activity.handler.sendEmptyMessage(21);
        } else {
            this.activity.handler.sendEmptyMessage(21);
        }
    }
}
