/*
 * Volley string request that adds HTTP Basic authentication to each call and keeps a reference to
 * the player; the listeners passed in handle the result.
 */
package com.valnevel.tvlauncher.tvlive;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AuthStringRequest extends StringRequest {

    final TVLivePlayer player;

    AuthStringRequest(TVLivePlayer player, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.player = player;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds a new map on each call that holds only the Authorization header: the user and
        // password joined by a colon, Base64-encoded without line breaks and prefixed with Basic.
        HashMap<String, String> map = new HashMap<String, String>();
        String userpassword = "YOUR_USERNAME" + ":" + "YOUR_PASSWORD";
        String encodedAuthorization = new String(Base64.encode(userpassword.getBytes(), Base64.NO_WRAP));
        map.put("Authorization", "Basic " + encodedAuthorization);
        return map;
    }

}
