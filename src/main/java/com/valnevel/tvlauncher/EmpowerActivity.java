/*
 * Runs the recharge screen against the server at host; each request is a Volley GET parsed into
 * Json, and each answer becomes a numbered message for PaymentHandler. Every network error on the
 * shared get path becomes message 1. submitOrder records orderId, which the later pay and query
 * requests read. startPayment sets payFlag and paidFlag to "NO" and schedules message 13, and
 * checkOrderStatus schedules it again every 3 seconds while the server answers 201. Fields such as
 * failReason, qrCodeUrl and statusMessage are filled before their message is queued, so the
 * handler can read them.
 */
package com.valnevel.tvlauncher;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valnevel.tvlauncher.domain.Json;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.xylsp.tv.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge: member state, goods and payment ways, card code, and an order paid by scanning its QR
 * code; the order state is asked again every 3 seconds until it is paid.
 */
public class EmpowerActivity extends BaseActivity {

    /**
     * preferences and prefs point to the same "valnevel" preferences object once onCreate has run,
     * and both names are used.
     */
    SharedPreferences preferences;
    SharedPreferences prefs;
    final PaymentHandler handler = new PaymentHandler(this);
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    TextView expiryText;
    TextView pointsText;
    TextView statusText;
    TextView goodsNameText;
    TextView ringInput;
    TextView priceInput;
    EditText codeInput;
    ImageView qrCodeImage;
    LinearLayout qhbjLayout;
    LinearLayout kmbjLayout;
    LinearLayout qrCodeLayout;
    View overlayLayout;
    AlertDialog dialog;
    String[] payWays;
    /**
     * payFlag and paidFlag hold "YES" or "NO"; startPayment sets both to "NO", and a paid query
     * sets both back.
     */
    String payFlag = "YES";
    String paidFlag = "YES";
    String memberStatus;
    String validTime;
    String goodsData;
    String qrCodeUrl;
    String statusMessage;
    String failReason;
    String errorReason;
    String errorMessage;
    String price;
    String selectedWay;
    /**
     * Set by submitOrder and cleared by resetOrder; the pay and query URLs append it without
     * encoding.
     */
    String orderId;
    private String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empower);
        preferences = prefs = getSharedPreferences("valnevel", MODE_PRIVATE);
        // The server base URL is kept encrypted under HOST and decrypted with Constant.numberkey.
        host = CryptoUtil.decrypt(PrefUtils.getString(this, "HOST", ""), Constant.numberkey);
        requestQueue = Volley.newRequestQueue(this, new HurlStack());
        // This cache returns null for every URL and stores nothing, so each image request goes to
        // the network.
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        expiryText = (TextView) findViewById(R.id.tv_expiry);
        pointsText = (TextView) findViewById(R.id.tv_empower_points);
        statusText = (TextView) findViewById(R.id.tv_pay_status);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        ringInput = (TextView) findViewById(R.id.tv_goods_id);
        priceInput = (TextView) findViewById(R.id.tv_goods_price);
        codeInput = (EditText) findViewById(R.id.et_code);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        qhbjLayout = (LinearLayout) findViewById(R.id.qhbj);
        kmbjLayout = (LinearLayout) findViewById(R.id.kmbj);
        qrCodeLayout = (LinearLayout) findViewById(R.id.delerweima);
        overlayLayout = findViewById(R.id.empower_overlay);
        // The order and card-submit buttons each get a click listener and a touch listener; the
        // code field gets only a touch listener.
        findViewById(R.id.btn_order).setOnClickListener(new EmpowerOrderClickListener(this));
        findViewById(R.id.btn_order).setOnTouchListener(new EmpowerTouchListener(this));
        findViewById(R.id.btn_code_submit).setOnClickListener(new EmpowerSubmitClickListener(this));
        findViewById(R.id.btn_code_submit).setOnTouchListener(new EmpowerSecondTouchListener(this));
        codeInput.setOnTouchListener(new EmpowerNoOpTouchListener(this));
        // Member state is requested only after every view is bound, so its messages find all
        // fields set.
        refreshUserInfo();
    }

    /**
     * Used by the requests that take a plain listener; any Volley error becomes message 1, and no
     * detail about it is kept.
     */
    private void get(String url, Response.Listener<Json> listener) {
        requestQueue.add(new GsonRequest<Json>(Request.Method.GET, url, Json.class, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(1);
            }
        }));
    }

    /** Member state (codes 5 and 6); the goods are asked for once, after the first answer (code 20). */
    void refreshUserInfo() {
        get(host + "/account/info?user=" + Uri.encode(prefs.getString("userName", "")) + "&token="
                + Uri.encode(prefs.getString("ckinfo", "")), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                // Any code but 200 leaves validTime and memberStatus as they were and sends no
                // member message.
                if (response.getCode() == 200) {
                    try {
                        JSONObject info = new JSONObject(response.getMsg());
                        preferences.edit().putString("fen", info.getString("fen")).commit();
                        validTime = info.getString("vip");
                        // Only the exact string "1" counts as expired; any other value, "0"
                        // included, gives memberStatus "0".
                        memberStatus = "1".equals(info.getString("expired")) ? "1" : "0";
                        // Example: forever 1 sends message 5, while forever 0 or 2 sends message
                        // 6.
                        handler.sendEmptyMessage(info.getInt("forever") == 1 ? 5 : 6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Checked after every answer, non-200 included, so message 20 is sent again while
                // goodsData stays null.
                if (goodsData == null) {
                    handler.sendEmptyMessage(20);
                }
            }
        });
    }

    void refreshStatus() {
        // The same timestamp goes into the URL and to ActivationResponseListener, so the listener
        // holds the key its request used.
        String key = DateFormatter.timestamp();
        requestQueue.add(new GsonRequest<Json>(Request.Method.GET, host + "/account/goods?key=" + key, Json.class,
                new ActivationResponseListener(this, key), new EmpowerErrorListener(this)));
    }

    void showGoods() {
        try {
            JSONObject data = new JSONObject(goodsData);
            JSONArray ways = data.getJSONArray("ways");
            // One entry per way, in server order; an empty ways array gives a zero-length array.
            payWays = new String[ways.length()];
            for (int i = 0; i < ways.length(); i++) {
                payWays[i] = ways.getString(i);
            }
            // Only the first goods entry is shown; an empty goods array throws here, after payWays
            // is already filled.
            JSONObject goods = data.getJSONArray("goods").getJSONObject(0);
            goodsNameText.setText(goods.getString("name"));
            ringInput.setText(goods.getString("id"));
            priceInput.setText(goods.getString("price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The overlay fades from opaque to transparent over 500 ms, and
        // EmpowerAnimationEndListener is called when the fade ends.
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        fade.setAnimationListener(new EmpowerAnimationEndListener(this));
        overlayLayout.startAnimation(fade);
    }

    /**
     * Static, so the activity is passed in; the user name and code are URL-encoded before they are
     * sent.
     */
    static void submit(final EmpowerActivity activity, String username, String code) {
        activity.get(activity.host + "/account/card?user=" + Uri.encode(username) + "&code=" + Uri.encode(code), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                if (response.getCode() == 200) {
                    activity.handler.sendEmptyMessage(2);
                    // After a card is accepted, member state is requested again so validTime and
                    // memberStatus are refreshed.
                    activity.refreshUserInfo();
                } else if (response.getCode() == 201) {
                    // The reason is stored before the message is queued, so it is in place when
                    // the handler runs.
                    activity.failReason = response.getMsg();
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.errorReason = response.getMsg();
                    activity.handler.sendEmptyMessage(4);
                }
            }
        });
    }

    void submitOrder(String order, String user, String way, String gid) {
        // Stored before the request, so later pay and query requests use this order whatever the
        // server answers; the price field must already be set.
        orderId = order;
        get(host + "/account/order?order=" + order + "&user=" + Uri.encode(user) + "&way=" + Uri.encode(way)
                + "&gid=" + Uri.encode(gid) + "&price=" + Uri.encode(price), new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                // 200 sends 16, 201 sends 9 and 202 sends 18; any other code keeps the server text
                // in errorMessage and sends 22.
                if (response.getCode() == 200) {
                    handler.sendEmptyMessage(16);
                } else if (response.getCode() == 201) {
                    handler.sendEmptyMessage(9);
                } else if (response.getCode() == 202) {
                    handler.sendEmptyMessage(18);
                } else {
                    errorMessage = response.getMsg();
                    handler.sendEmptyMessage(22);
                }
            }
        });
    }

    /** Asks for the order's QR code address (code 10), or code 17 when there is none. */
    void requestPayment() {
        get(host + "/account/pay?order=" + orderId, new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                if (response.getCode() == 200) {
                    // On 200, the message body is the QR code address itself.
                    qrCodeUrl = response.getMsg();
                    handler.sendEmptyMessage(10);
                } else {
                    handler.sendEmptyMessage(17);
                }
            }
        });
    }

    void startPayment() {
        payFlag = "NO";
        paidFlag = "NO";
        qrCodeLayout.setVisibility(View.VISIBLE);
        statusText.setText("等待支付");
        // Messages 8 and 11 are queued at once and 13 three seconds later, so the first status
        // query waits 3 seconds.
        handler.sendEmptyMessage(8);
        handler.sendEmptyMessage(11);
        handler.sendEmptyMessageDelayed(13, 3000);
    }

    void checkOrderStatus() {
        get(host + "/account/query?order=" + orderId, new Response.Listener<Json>() {
            @Override
            public void onResponse(Json response) {
                // 200 ends the polling: both flags go back to "YES" and the server text is kept
                // for message 14.
                if (response.getCode() == 200) {
                    paidFlag = "YES";
                    payFlag = "YES";
                    statusMessage = response.getMsg();
                    handler.sendEmptyMessage(14);
                } else if (response.getCode() == 201) {
                    // 201 schedules the next query 3 seconds later, so polling lasts for as long
                    // as 201 comes back.
                    handler.sendEmptyMessageDelayed(13, 3000);
                } else {
                    // Any other code sets only paidFlag, and payFlag stays "NO".
                    paidFlag = "YES";
                    handler.sendEmptyMessage(15);
                }
            }
        });
    }

    /** Stops asking for the state of the order being cancelled. */
    void refreshPayState() {
        paidFlag = "YES";
    }

    void resetOrder() {
        // Clears the order id, the QR image, its layout and the status text; payFlag and paidFlag
        // are left unchanged.
        orderId = null;
        qrCodeImage.setImageDrawable(null);
        qrCodeLayout.setVisibility(View.GONE);
        statusText.setText("");
    }
}
