/*
 * Volley error handler for vod listing requests. Timeouts show a toast and set pageIndex back,
 * parse errors reset the count label and clear the shared video list, and auth failures only log.
 * The loading indicator is hidden after every error.
 */
package com.valnevel.tvlauncher.vod;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.adapter.VideoAdapter;
import com.xylsp.tv.R;

class VodTypeErrorListener implements Response.ErrorListener {
    final VodTypeActivity activity;

    VodTypeErrorListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //请求超时后回调方法
        if (error instanceof TimeoutError) {
            LogUtil.e("mikezhao", "请求超时");
            ToastUtil.show(activity.context, activity.getString(R.string.str_data_loading_error), R.drawable.toast_err);
            if (activity.vodDatas != null && activity.vodDatas.size() > 0) {
                // pageIndex goes back to loadedPage when data is held, or to 0 when nothing is.
                activity.pageIndex = activity.loadedPage;
            } else {
                activity.pageIndex = 0;
            }
        } else if (error instanceof ParseError) {
            activity.totalText.setText("共0部");
            // pageIndex becomes 2 here no matter how many pages were loaded.
            activity.pageIndex = 2;
            // videos is accessed statically on VideoAdapter, so clearing it empties the current
            // adapter's data. videoAdapter must already be set before notifyDataSetChanged is
            // called on it.
            VideoAdapter.videos.clear();
            activity.videoAdapter.notifyDataSetChanged();
            ToastUtil.show(activity.context, "亲，没有搜索到相关内容！", R.drawable.toast_err);
            LogUtil.e("mikezhao", "ParseError=" + error.toString());
        } else if (error instanceof AuthFailureError) {
            LogUtil.e("mikezhao", "AuthFailureError=" + error.toString());
        }
        // This runs for every error type, including ones no branch above matches.
        activity.hideLoading();
    }
}
