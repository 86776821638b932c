/*
 * Handles a failed configuration request by always showing the user an error toast, then writing
 * extra log detail only for timeouts and authentication failures.
 */
package com.valnevel.tvlauncher.tvlive;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class ConfigErrorListener implements Response.ErrorListener {
        final TVLivePlayer player;

        ConfigErrorListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The player activity serves as the context for the toast.
            ToastUtil.show(player, "亲爱的用户，您后台配置的数据有误！", R.drawable.toast_shut);
            // Other error types get the toast but no log entry.
            if (error instanceof TimeoutError) {
                LogUtil.error("TVLivePlayer", "请求超时");
            } else if (error instanceof AuthFailureError) {
                LogUtil.error("TVLivePlayer", "AuthFailureError=" + error.toString());
            }
        }
    }
