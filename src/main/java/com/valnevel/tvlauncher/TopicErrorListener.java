/*
 * Volley error callback for TopicActivity that shows the same no-results toast with the error icon
 * for every failure, whatever kind of VolleyError arrives.
 */
package com.valnevel.tvlauncher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class TopicErrorListener implements Response.ErrorListener {

	final TopicActivity topicActivity;

	TopicErrorListener(TopicActivity topicActivity) {
		super();
		this.topicActivity = topicActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.show(topicActivity.context, "亲，没有搜索到相关内容！", R.drawable.toast_err);
	}
}
