/*
 * Volley error callback for TvStationActivity that only logs: timeouts and authentication failures
 * each get an error log entry, and any other error passes without a trace.
 */
package com.valnevel.tvlauncher;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.LogUtil;

class TvStationErrorListener implements Response.ErrorListener {
	final TvStationActivity tvStationActivity;

	TvStationErrorListener(TvStationActivity tvStationActivity) {
		super();
		this.tvStationActivity = tvStationActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof TimeoutError) {
			LogUtil.error("devuser", "请求超时");
		} else if (error instanceof AuthFailureError) {
			LogUtil.error("devuser", "AuthFailureError=" + error.toString());
		}
	}
}
