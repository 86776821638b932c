/*
 * Applies a page of vod listing data to VodTypeActivity. The first response sets totalPage, shows
 * the video count, sends handler message 6 or 7 based on a stored count preference, and installs a
 * new VideoAdapter. Later responses are appended to vodDatas and handed to the existing adapter. A
 * null response either sets pageIndex back or installs an empty adapter.
 */
package com.valnevel.tvlauncher.vod;

import android.util.Log;

import com.android.volley.Response;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.vod.adapter.VideoAdapter;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;

import java.util.ArrayList;

class VodDataListener implements Response.Listener<VodTypeInfo> {
    final VodTypeActivity activity;

    VodDataListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VodTypeInfo response) {
        // The loading indicator is hidden before any branch runs, so it also goes away on a null
        // response.
        activity.hideLoading();
        if (response != null) {
            Log.v("mikezhao", "Vod用时==" + (System.currentTimeMillis() - activity.startTime));
            LogUtil.d("mikezhao", "获取数据成功！pageindex=" + activity.pageIndex);
            // Whether data is already held decides between appending and first-page setup.
            if (activity.vodDatas != null && activity.vodDatas.size() > 0) {
                activity.vodTypeInfo = response;
                ArrayList<VodDataInfo> vodDatalist = (ArrayList<VodDataInfo>) activity.vodTypeInfo.getData();
                if (vodDatalist != null && vodDatalist.size() > 0) {
                    activity.vodDatas.addAll(vodDatalist);
                    // Here loadedPage counts successful appends instead of being derived from the
                    // item count. A later page with no items leaves it unchanged.
                    activity.loadedPage = activity.loadedPage + 1;
                    activity.videoAdapter.setVideos(activity.vodDatas);
                }
            } else {
                //第一页数据
                activity.loadedPage = 1;
                activity.vodTypeInfo = response;
                LogUtil.d("mikezhao", "vodtypeinfo" + activity.vodTypeInfo.getPageindex() + "...." + activity.vodTypeInfo.getVideonum());
                //显示总数量
                activity.totalText.setText("共" + activity.vodTypeInfo.getVideonum() * 1 + "部");

                // Message 6 is sent only when the stored count is exactly 1; any other value,
                // including the default 0, sends message 7.
                int count = activity.sharedPreferences.getInt("count", 0);
                if (count == 1) {
                    activity.handler.sendEmptyMessage(6);
                } else {
                    activity.handler.sendEmptyMessage(7);
                }

                activity.totalPage = activity.vodTypeInfo.getTotalpage();//获得总页数

                ArrayList<VodDataInfo> vodDatalist = (ArrayList<VodDataInfo>) activity.vodTypeInfo.getData();
                if (vodDatalist != null && vodDatalist.size() > 0) {
                }
                // The response list becomes vodDatas even when it is null or empty, and the next
                // response then goes through this first-page branch again.
                activity.vodDatas = vodDatalist;
                activity.videoAdapter = new VideoAdapter(activity.context, activity.vodDatas, activity.imageLoader);
                activity.vodGridView.setAdapter(activity.videoAdapter);
            }
        } else {
            if (activity.vodDatas != null && activity.vodDatas.size() > 0) {
                // pageIndex is set back to loadedPage, keeping the data already shown.
                activity.pageIndex = activity.loadedPage;
            } else {
                // With nothing held, an empty list and adapter are installed and pageIndex
                // restarts at 0.
                activity.vodDatas = new ArrayList<>();
                activity.videoAdapter = new VideoAdapter(activity.context, activity.vodDatas, activity.imageLoader);
                activity.vodGridView.setAdapter(activity.videoAdapter);
                activity.pageIndex = 0;
            }
            LogUtil.d("mikezhao", "获取数据失败！dataCallBack...pageindex=" + activity.pageIndex);
        }
    }
}
