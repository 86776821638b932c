/*
 * Extends the Gson-backed Volley request by adding an Authorization header that is rebuilt from
 * preferences every time Volley asks for headers. The activity is held only as the Context for the
 * preference read. The request's other behaviour comes unchanged from GsonRequest.
 */
package com.valnevel.tvlauncher.vod;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ 类名 PlayUrlRequest
 * @ 包名 com.valnevel.tvlauncher.vod
 * @ 描述 token去掉前16位后经两次Base64解码
 */
class PlayUrlRequest<T> extends GsonRequest<T> {
    final VideoPlayerActivity activity;

    /**
     * The headers passed in go to the superclass; getHeaders below adds Authorization to them.
     */
    PlayUrlRequest(VideoPlayerActivity videoPlayerActivity, int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, int overtime, Map<String, String> headers) {
        // Method, URL, target class, listeners, timeout and caller headers all go to GsonRequest
        // unchanged.
        super(method, url, clazz, listener, errorListener, overtime, headers);
        activity = videoPlayerActivity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copying into a new HashMap lets the put below add a key without writing into the map the
        // superclass returned.
        HashMap<String, String> headers = new HashMap<>(super.getHeaders());
        String auth = PrefUtils.getString(activity, "Authorization", "");
        // The stored value must be at least 16 characters long, or substring throws
        // StringIndexOutOfBoundsException. Both decodes use NO_PADDING, and an invalid Base64
        // string makes Base64.decode throw IllegalArgumentException. The bytes become a String
        // with the platform default charset.
        auth = new String(Base64.decode(Base64.decode(auth.substring(16), Base64.NO_PADDING), Base64.NO_PADDING));
        // put replaces any Authorization entry that came in through the constructor headers.
        headers.put("Authorization", auth);
        return headers;
    }
}
