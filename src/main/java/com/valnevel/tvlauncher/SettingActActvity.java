/*
 * Each user-centre action first checks that a user name is stored. It then builds an /account/ URL
 * on the decrypted HOST, carrying the user name and the ckinfo token, and passes it to send. send
 * handles the login failures, and the action's own listener turns the remaining reply codes into
 * SettingHandler messages. Redeeming points works differently: applyRing only stores requestUrl
 * and posts message 14. Results reach the screen only as handler messages, with the values to show
 * placed first in fields such as vipEndTime and signInReward.
 */
package com.valnevel.tvlauncher;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.valnevel.tvlauncher.domain.Json;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.xylsp.tv.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User centre: VIP state and points, daily sign-in, card code and redeeming points. Every action
 * needs a stored login; the server answers 127 for a login that is no longer valid and 114 for a
 * disabled account.
 */
public class SettingActActvity extends BaseActivity {

    /**
     * The "valnevel" store that holds the login (userName, ckinfo) and the cached fen and vip
     * values.
     */
    SharedPreferences preferences;
    final SettingHandler handler = new SettingHandler(this);
    final HttpUtil httpClient = new HttpUtil();
    RequestQueue requestQueue;
    /**
     * Set by applyRing just before it posts message 14.
     */
    String requestUrl;
    /**
     * These three are set by the info and sign replies before messages 5, 6 or 7 are posted.
     */
    String expiredFlag;
    String vipEndTime;
    String signInReward;
    TextView vipStatusText;
    TextView pointsText;
    TextView ringText;
    TextView altRingText;
    TextView thirdRingText;
    EditText cardCodeInput;
    private String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        preferences = getSharedPreferences("valnevel", MODE_PRIVATE);
        // HOST is stored encrypted by the splash's settings reply; decrypting it with the same key
        // gives the base of every account URL.
        host = CryptoUtil.decrypt(PrefUtils.getString(this, "HOST", ""), Constant.numberkey);
        // HurlStack makes this queue use HttpURLConnection.
        requestQueue = Volley.newRequestQueue(this, new HurlStack());
        vipStatusText = (TextView) findViewById(R.id.tv_vip_status);
        pointsText = (TextView) findViewById(R.id.tv_points);
        ringText = (TextView) findViewById(R.id.tv_ring);
        altRingText = (TextView) findViewById(R.id.tv_ring_alt);
        thirdRingText = (TextView) findViewById(R.id.tv_ring_third);
        cardCodeInput = (EditText) findViewById(R.id.et_card_code);
        findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        // Each ring button and the card submit button gets its own click and touch listener pair.
        findViewById(R.id.btn_ring).setOnClickListener(new SettingRingClickListener(this));
        findViewById(R.id.btn_ring).setOnTouchListener(new SettingTouchListener(this));
        findViewById(R.id.btn_ring_alt).setOnClickListener(new SettingAltRingClickListener(this));
        findViewById(R.id.btn_ring_alt).setOnTouchListener(new SettingSecondTouchListener(this));
        findViewById(R.id.btn_ring_third).setOnClickListener(new SettingThirdRingClickListener(this));
        findViewById(R.id.btn_ring_third).setOnTouchListener(new SettingThirdTouchListener(this));
        findViewById(R.id.btn_card_submit).setOnClickListener(new SettingSubmitClickListener(this));
        findViewById(R.id.btn_card_submit).setOnTouchListener(new NoopTouchListener(this));
        // User info is requested as soon as the screen opens; without a login this only posts
        // message 6.
        refreshUserInfo();
    }

    private boolean loggedIn() {
        // An empty stored user name, or none at all, counts as logged out.
        return !"".equals(preferences.getString("userName", ""));
    }

    private String accountUrl(String action) {
        // Both values are URL-encoded, so a name containing & or spaces cannot break the query.
        // For example, action "sign" gives HOST/account/sign?user=...&token=....
        return host + "/account/" + action + "?user=" + Uri.encode(preferences.getString("userName", ""))
                + "&token=" + Uri.encode(preferences.getString("ckinfo", ""));
    }

    /** Sends the account's request; codes 127 and 114 go to the login redirects, others to answer. */
    private void send(String url, final Response.Listener<Json> answer) {
        requestQueue.add(new AuthGsonRequest<Json>(this, Request.Method.GET, url, Json.class, new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                // Login failures are handled here once for every action, so the listeners passed
                // in only see other codes. A network error posts 1.
                if (response.getCode() == 127) {
                    handler.sendEmptyMessage(9);
                } else if (response.getCode() == 114) {
                    handler.sendEmptyMessage(10);
                } else {
                    answer.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(1);
            }
        }, null, "10", "0"));
    }

    void refreshUserInfo() {
        if (!loggedIn()) {
            handler.sendEmptyMessage(6);
            return;
        }
        send(accountUrl("info"), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                try {
                    // msg is itself JSON text. getString and getInt throw on a missing key, and
                    // then only the stack trace is printed and no message is posted.
                    JSONObject info = new JSONObject(response.getMsg());
                    // fen and vip are cached in the preferences before the message is posted.
                    preferences.edit().putString("fen", info.getString("fen")).putString("vip", info.getString("vip")).commit();
                    vipEndTime = info.getString("vip");
                    expiredFlag = info.getString("expired");
                    // forever 1 picks message 5; any other value picks 6, the same message posted
                    // when no one is logged in.
                    handler.sendEmptyMessage(info.getInt("forever") == 1 ? 5 : 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void signIn() {
        if (!loggedIn()) {
            // Without a login, sign-in, card codes and redeeming all post message 8 and send
            // nothing.
            handler.sendEmptyMessage(8);
            return;
        }
        send(accountUrl("sign"), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                // 200 carries the reward text in msg and posts 7; 201 posts 11, 202 posts 12, and
                // any other code posts 13.
                if (response.getCode() == 200) {
                    signInReward = response.getMsg();
                    handler.sendEmptyMessage(7);
                } else if (response.getCode() == 201) {
                    handler.sendEmptyMessage(11);
                } else if (response.getCode() == 202) {
                    handler.sendEmptyMessage(12);
                } else {
                    handler.sendEmptyMessage(13);
                }
            }
        });
    }

    void submitCardCode(String code) {
        if (!loggedIn()) {
            handler.sendEmptyMessage(8);
            return;
        }
        // The code is URL-encoded and appended, and an empty code is still sent. 200 posts 2, 201
        // posts 3, and anything else posts 4.
        send(accountUrl("card") + "&code=" + Uri.encode(code), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                if (response.getCode() == 200) {
                    handler.sendEmptyMessage(2);
                } else if (response.getCode() == 201) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    void applyRing(String ring) {
        if (!loggedIn()) {
            handler.sendEmptyMessage(8);
            return;
        }
        // No request is made here; the URL is kept in requestUrl and message 14 passes the next
        // step to the handler.
        requestUrl = accountUrl("exchange") + "&ring=" + Uri.encode(ring);
        handler.sendEmptyMessage(14);
    }
}
