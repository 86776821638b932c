/*
 * Volley success callback for TopicActivity that stores the returned type data as the topic list
 * and shows it through a new TopicListAdapter.
 */
package com.valnevel.tvlauncher;

import com.android.volley.Response;
import com.valnevel.tvlauncher.adapter.TopicListAdapter;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;

import java.util.ArrayList;

class VodTypeResponseListener implements Response.Listener<VodTypeInfo> {
    final TopicActivity activity;

    VodTypeResponseListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VodTypeInfo response) {
        if (response != null) {
            // getData's result is cast to ArrayList; each response replaces the old adapter.
            activity.topicList = (ArrayList) response.getData();
            activity.topicAdapter = new TopicListAdapter(activity.context, activity.topicList);
            activity.topicListView.setAdapter(activity.topicAdapter);
        } else {
            // A null response only logs, leaving the list unchanged.
            LogUtil.d("devuser", "获取数据失败！");
        }
    }
}
