package com.valnevel.tvlauncher.vod;

import java.io.IOException;

/**
 * Network callback for the search request; results are handed to the activity's handler as message
 * codes.
 */
class SearchCallback implements b.f {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.e call, IOException e) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void a(b.e call, b.z response) throws IOException {
        // The body is stored on the activity before message 4 is sent, so the handler can read
        // responseText.
        activity.responseText = response.n().s();
        activity.handler.sendEmptyMessage(4);
    }
}
