/*
 * OkHttp callback for a search call that reports back through the activity's handler: on success
 * it stores the whole body text in the activity and then sends message 4; on failure it sends
 * message 1.
 */
package com.valnevel.tvlauncher.vod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SearchCallback implements Callback {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is stored before the message is sent, so the handler already sees responseText
        // set. string() reads the whole body and can throw IOException.
        activity.responseText = response.body().string();
        activity.handler.sendEmptyMessage(4);
    }
}
