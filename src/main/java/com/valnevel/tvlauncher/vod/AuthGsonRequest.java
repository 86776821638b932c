/*
 * Requests video details through GsonRequest, sending only an Authorization header that is rebuilt
 * from the details activity's stored preference on every getHeaders call.
 */
package com.valnevel.tvlauncher.vod;

import com.android.volley.Response;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.domain.VideoDetailInfo;

import java.util.HashMap;
import java.util.Map;

class AuthGsonRequest extends GsonRequest<VideoDetailInfo>{

    final VodDetailsActivity activity;
    AuthGsonRequest(VodDetailsActivity activity,int method,String url,Class clazz,Response.Listener listener,
            Response.ErrorListener errorListener,int overtime,Map headers){
        super(method,url,clazz,listener,errorListener,
                overtime,headers);
        this.activity=activity;
        }
@Override
public Map<String, String> getHeaders(){
        Map<String, String> headers=new HashMap<String, String>();
        String Authorization=PrefUtils.getString(activity,"Authorization","");
        // The stored value's first 16 characters are dropped and the rest is Base64-decoded twice
        // with flag 1, then turned into a String in the platform's default charset.
        headers.put("Authorization",new String(android.util.Base64.decode(android.util.Base64.decode(Authorization.substring(16),1),1)));
        return headers;
        }
        }
