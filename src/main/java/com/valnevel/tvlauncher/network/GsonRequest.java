/*
 * A Volley request that reads the body text using the charset from the response headers, or UTF-8
 * when none is given. On Volley's worker thread it turns that text into an instance of clazz with
 * Gson. Volley then hands the object to the listener. The three constructors differ in headers and
 * retry policy. The first keeps Volley's default headers and policy. The second takes a timeout in
 * seconds and allows no retries. The third takes the timeout and the retry count as text.
 */
package com.valnevel.tvlauncher.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose JSON answer is turned into an object of the given class by Gson.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Each request has its own Gson.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        // A null headers field makes getHeaders fall back to Volley's defaults.
        this.headers = null;
    }

    /**
     * overtime is the timeout in seconds, tried once.
     */
    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener, int overtime, Map<String, String> headers) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.headers = headers;
        // For example, overtime 8 gives an 8000 ms timeout with 0 retries; the backoff multiplier
        // of 1 leaves the timeout unchanged.
        setRetryPolicy(new DefaultRetryPolicy(overtime * 1000, 0, 1f));
    }

    /**
     * overtime is the timeout in seconds and overtimes the number of retries, both as text.
     */
    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Map<String, String> headers, String overtime, String overtimes) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.headers = headers;
        // Both strings go through Integer.parseInt, so non-numeric text throws
        // NumberFormatException here, in the constructor. For example, "10" and "2" give a 10000
        // ms timeout with two retries, and each retry keeps 10000 ms because the multiplier is 1.
        setRetryPolicy(new DefaultRetryPolicy(Integer.parseInt(overtime) * 1000, Integer.parseInt(overtimes), 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers passed to a constructor replace Volley's defaults entirely; the two sets are not
        // merged.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset takes the charset named in the Content-Type header and falls back to
            // "utf-8" when there is none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache entry built from the response headers lets Volley cache the reply as those
            // headers allow.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends up at the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // JSON that does not match clazz becomes a ParseError, so the error listener is called
            // instead of the listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread, so the listener may touch views.
        listener.onResponse(response);
    }
}
