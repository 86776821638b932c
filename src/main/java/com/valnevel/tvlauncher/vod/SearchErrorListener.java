/*
 * Volley error handler for search requests. Depending on the error type, it rolls the activity's
 * paging state back or clears the results, then always hides the loading indicator. Timeouts
 * recompute the page position from how many items are held, parse errors empty the shared result
 * list, and auth failures only log.
 */
package com.valnevel.tvlauncher.vod;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.adapter.SearchResultAdapter;
import com.xylsp.tv.R;

class SearchErrorListener implements Response.ErrorListener {
    final SearchActivity activity;

    SearchErrorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof TimeoutError) {
            LogUtil.e("mikezhao", "请求超时");
            Toast.makeText(activity.context, activity.getString(R.string.str_data_loading_error), Toast.LENGTH_SHORT).show();
            if (activity.vodDatas != null && activity.vodDatas.size() > 0) {
                // Pages are taken as 20 items, so the page count comes from the item count by
                // integer division. For example, 45 items give 45 / 20 = 2, and pageIndex is set
                // to that same value.
                activity.loadedPage = activity.vodDatas.size() / 20;
                activity.pageIndex = activity.loadedPage;
            } else {
                activity.pageIndex = 0;
            }
        } else if (error instanceof ParseError) {
            activity.pageIndex = 2;
            // results is accessed statically on the adapter, so clearing it empties the list the
            // current adapter shows; notifyDataSetChanged then redraws the grid.
            SearchResultAdapter.results.clear();
            activity.searchAdapter.notifyDataSetChanged();
            ToastUtil.showText("亲，没有搜索到相关内容!", activity.context, R.drawable.toast_err);
            LogUtil.e("mikezhao", "ParseError=" + error.toString());
        } else if (error instanceof AuthFailureError) {
            LogUtil.e("mikezhao", "AuthFailureError=" + error.toString());
        }
        // This runs for every error type, including ones no branch above matches.
        activity.hideLoading();
    }
}
