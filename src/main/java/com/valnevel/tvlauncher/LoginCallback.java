/*
 * Handles the OkHttp reply to a login request made from UserActivity. It keeps the raw body on the
 * activity, decrypts the "msg" field with the key given at construction, and reports the outcome
 * by sending a numbered message to the activity's handler. On code 200 the decrypted text is
 * parsed as JSON holding a token and an "info" object, and those fields are saved to the
 * activity's preferences together with the password. Every other code first stores the URL-decoded
 * message in one of the activity's message fields and then signals.
 */
package com.valnevel.tvlauncher;

import android.util.Log;

import com.valnevel.tvlauncher.utils.CryptoUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements Callback {
    final UserActivity activity;

    final String key;

    final String password;

    LoginCallback(UserActivity userActivity, String key, String password) {
        this.activity = userActivity;
        this.key = key;
        this.password = password;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A network failure is reported only as message 10; the exception itself is not passed on.
        this.activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        this.activity.responseBody = response.body().string();
        try {
            Log.d("LoginDebug", this.activity.responseBody);
            JSONObject jsonObject = new JSONObject(this.activity.responseBody);
            int code = jsonObject.optInt("code");
            // The same key decrypts msg for every code, so msg is JSON text on 200 and URL-encoded
            // text for the other codes.
            String msg = CryptoUtil.decrypt(jsonObject.optString("msg"), this.key);
            if (code == 200) {
                JSONObject data = new JSONObject(msg);
                JSONObject info = new JSONObject(data.getString("info"));
                // Message 1 goes out before the fields below are read; if one is absent, getString
                // throws a JSONException, which is caught below, and nothing is saved.
                this.activity.handler.sendEmptyMessage(1);
                String token = data.getString("token");
                String vip = info.getString("vip");
                String name = info.getString("name");
                String email = info.getString("email");
                int clientMode = info.getInt("Clientmode");
                Log.d("LoginDebug", "ckinfo received");
                // The text "null" counts as a missing email too; message 20 is sent, but the login
                // still completes and is saved.
                if (email.equals("null") || email.equals("")) {
                    this.activity.handler.sendEmptyMessage(20);
                }
                // The password saved here is the one from the constructor, not a value from the
                // reply.
                this.activity.preferences.edit().putString("userName", name).putString("passWord", this.password).putString("ckinfo", token).putString("vip", vip).putInt("Clientmode", clientMode).commit();
                this.activity.userName = name;
                if (this.activity.loginDialog != null && this.activity.loginDialog.isShowing()) {
                    this.activity.loginDialog.dismiss();
                }
            } else if (code == 113) {
                this.activity.handler.sendEmptyMessage(2);
            } else if (code == 114) {
                this.activity.code114Message = URLDecoder.decode(msg, "UTF-8");
                this.activity.handler.sendEmptyMessage(9);
            } else if (code == 201) {
                this.activity.code201Message = URLDecoder.decode(msg, "UTF-8");
                this.activity.handler.sendEmptyMessage(8);
            } else if (code == 103) {
                this.activity.code103Message = URLDecoder.decode(msg, "UTF-8");
                this.activity.handler.sendEmptyMessage(12);
            } else {
                this.activity.errorMessage = URLDecoder.decode(msg, "UTF-8");
                this.activity.handler.sendEmptyMessage(19);
            }
            Log.d("LoginDebug", "Server feedback this code " + code + " msg " + code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
