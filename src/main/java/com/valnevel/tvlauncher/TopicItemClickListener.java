/*
 * Guards taps on topic list items. With no stored "userName" preference it shows a login toast and
 * opens UserActivity. Otherwise it passes the tapped position to the activity.
 */
package com.valnevel.tvlauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicActivity topicActivity;

    TopicItemClickListener(TopicActivity topicActivity) {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opening an item requires a logged-in user
        if (this.topicActivity.preferences.getString("userName", null) == null) {
            ToastUtil.show("请先登录账号", this.topicActivity, R.drawable.toast_err);
            this.topicActivity.startActivity(new Intent(this.topicActivity, UserActivity.class));
            return;
        }
        // i is the adapter position of the tapped row, and it is forwarded unchanged.
        this.topicActivity.openTopicItem(i);
    }
}
