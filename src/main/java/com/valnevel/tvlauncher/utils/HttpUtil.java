package com.valnevel.tvlauncher.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP requests on one shared OkHttpClient. Results go to the callback on
 * OkHttp's own thread, so callbacks post to their handlers themselves.
 */
public class HttpUtil {
    /**
     * One client, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs params as a form when params is not null, otherwise GETs the URL; every header is
     * added to the request.
     */
    public static void request(String url, Callback callback, Map<String, String> params, Map<String, String> headers) {
        sendRequest(url, callback, params, headers);
    }

    /** GETs url with no headers, for the callers that keep an HttpUtil as their client. */
    public void get(String url, Callback callback) {
        // An empty map rather than null, because sendRequest walks the headers without a null
        // check.
        sendRequest(url, callback, null, new HashMap<String, String>());
    }

    /**
     * The same request for callers that do not want the answer (the playback error report): with
     * a null callback the response is just closed.
     */
    public static void sendRequest(String url, final Callback callback, Map<String, String> params, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // Only null means GET. An empty map still POSTs an empty form.
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // addHeader appends; a repeated name is sent twice rather than replaced.
            builder.addHeader(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // A caller's onResponse owns the response and must close it.
                    callback.onResponse(call, response);
                } else {
                    // Closing the response returns its connection to the pool.
                    response.close();
                }
            }
        });
    }
}
