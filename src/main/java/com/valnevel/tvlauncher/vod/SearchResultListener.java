/*
 * Applies a search response to the activity. A non-empty first result creates a new adapter over
 * the returned list and shows the grid. Later pages are appended to the existing vodDatas and
 * pushed to the adapter. A missing or empty result shows a message, installs an empty adapter and
 * hides the grid. The loading indicator is hidden in every case.
 */
package com.valnevel.tvlauncher.vod;

import android.view.View;

import com.android.volley.Response;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.adapter.SearchResultAdapter;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;

class SearchResultListener implements Response.Listener<VodTypeInfo> {
    final SearchActivity activity;

    SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VodTypeInfo response) {
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            // Whether results are already held decides between appending a later page and starting
            // a fresh result set.
            if (activity.vodDatas != null && activity.vodDatas.size() > 0) {
                activity.vodTypeInfo = response;
                // The cast requires getData to return an ArrayList; any other List type throws
                // ClassCastException here.
                ArrayList<VodDataInfo> vodDatalist = (ArrayList<VodDataInfo>) activity.vodTypeInfo.getData();
                if (vodDatalist != null && vodDatalist.size() > 0) {
                    activity.vodDatas.addAll(vodDatalist);
                    // loadedPage is derived from the total count at 20 items per page. For
                    // example, 20 items held plus 20 appended gives 40 / 20 = 2.
                    activity.loadedPage = activity.vodDatas.size() / 20;
                    activity.searchAdapter.updateData(activity.vodDatas);
                }
            } else {
                activity.resultGridView.setVisibility(View.VISIBLE);
                // totalPage is only taken from the first response; appended pages leave it
                // unchanged.
                activity.loadedPage = 1;
                activity.vodTypeInfo = response;
                LogUtil.d("mikezhao", "vodtypeinfo" + activity.vodTypeInfo.getPageindex() + "...." + activity.vodTypeInfo.getVideonum());
                activity.totalPage = activity.vodTypeInfo.getTotalpage();
                ArrayList<VodDataInfo> vodDatalist = (ArrayList<VodDataInfo>) response.getData();
                if (vodDatalist != null && vodDatalist.size() > 0) {
                    // The list returned by getData becomes vodDatas itself, so later appends add
                    // to that same list.
                    activity.vodDatas = vodDatalist;
                    activity.searchAdapter = new SearchResultAdapter(activity.context, activity.vodDatas, activity.imageLoader);
                    activity.resultGridView.setAdapter(activity.searchAdapter);
                }
            }
        } else {
            ToastUtil.showText("亲，没有搜索到相关内容!", activity.context, R.drawable.toast_err);
            // A fresh empty list and adapter replace the old ones, so the hidden grid keeps no
            // earlier results and the next response takes the first-page branch.
            activity.vodDatas = new ArrayList<>();
            activity.searchAdapter = new SearchResultAdapter(activity.context, activity.vodDatas, activity.imageLoader);
            activity.resultGridView.setAdapter(activity.searchAdapter);
            activity.resultGridView.setVisibility(View.GONE);
        }
        activity.hideLoading();
    }
}
