/*
 * Launch screen that loads remote settings before moving on. Each onStart writes an encoded
 * Authorization value to preferences. When the network is up, it either requests a notice from the
 * decoded Api.encodedConfigA or falls back to fetchServerInfo; when offline, it calls
 * fetchServerInfo directly and posts message 18 a second later. fetchServerInfo and
 * fetchCategories decode stored strings to build their URLs and an Authorization header, and they
 * hand the replies to ServerInfoCallback and CategoryCallback. Most package-private fields are not
 * set in this class. The handlers, listeners and callbacks are all built with a reference to this
 * activity.
 */
package com.valnevel.tvlauncher;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.valnevel.tvlauncher.domain.GongGao;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.DateFormatter;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class SplashActivity extends BaseActivity {

    int versionCode;
    int updateFlag;
    String splashImageUrl;
    String noticeText;
    String updateUrl;
    String updateMessage;
    String appName;
    String shareUrl;
    String contactInfo;

    private ImageView splashImage;

    int adType;
    int splashDuration;
    String authUrl;
    String versionName;
    int liveSwitch;
    int vodSwitch;
    int loginSwitch;
    int registerSwitch;
    int trialSwitch;
    int shareSwitch;
    String playerUrl;
    String apiModule;
    String parseUrl;
    int ppInfo;

    private String pgInfo;

    String liveUrl;
    String vodUrl;
    int retryCount;

    private LinearLayout jumpLayout;

    int playerType;
    int decoderType;
    int themeType;
    int layoutType;
    int homeType;
    String payUrl;
    String userAgent;
    String logoUrl;
    int menuType;
    int columnCount;
    String backgroundUrl;
    String qrCodeUrl;
    String helpText;
    String aboutText;

    public RequestQueue requestQueue;

    private RelativeLayout splashLayout;
    private TextView versionText;
    TextView jumpTimeText;
    private TextView jumpText;

    int countdownSeconds;
    String channelName;
    int launchState;

    /**
     * Both handlers are built with this activity, so the messages sent to them here act on its
     * state.
     */
    Handler launchHandler = new LaunchHandler(this);
    Handler countdownHandler = new CountdownHandler(this);

    private Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initViews();
        // Runtime permission checks exist only from API 23; on earlier versions, permissions are
        // granted at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //判断权限
            String[] permiss = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (String permission : permiss) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permiss, 1);
                }
            }
        }
        // When Api.statusFlag is 1, each pair of checks can post message 8 on its own, so the
        // handler may receive it twice.
        if (Api.statusFlag == 1) {
            if (ToastUtil.isRestricted() || ToastUtil.isRestrictedContext(context)) {
                countdownHandler.sendEmptyMessage(8);
            }
            if (ToastUtil.isRestrictedBuild() || ToastUtil.isRestrictedSystem()) {
                countdownHandler.sendEmptyMessage(8);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the launch sequence and
        // its requests run again each time.
        launchNext();
    }

    final void startCountdown() {
        // Integer division: a splashDuration of 2500 ms gives 2 seconds and shows the jump layout,
        // while 999 ms gives 0 and keeps it hidden; message 10 is sent in both cases.
        if (splashDuration / 1000 > 0) {
            jumpLayout.setVisibility(View.VISIBLE);
        }
        countdownSeconds = splashDuration / 1000;
        countdownHandler.sendEmptyMessage(10);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.requestQueue != null) {
            this.requestQueue.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        ToastUtil.release();
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onBackPressed() {

        // Back ends the whole process instead of just finishing this activity.
        System.exit(0);

    }

    void launchNext() {
        // Written before any request so that fetchServerInfo, fetchCategories and AuthGsonRequest
        // can read it; it replaces any value stored earlier.
        PrefUtils.putString(this, "Authorization",
                "xD5YRKbdlGWPXIS9UW1GemFXTWdXVmRTZEdGWE5EWmpNbWhzWW0weGFBPT0=");
        if (ToastUtil.isNetworkAvailable(context)) {
            prepareLaunch();
            proceedToAuth();
        } else {
            fetchServerInfo(Api.encodedConfigB);
            // When offline, the server-info request starts at once and message 18 follows one
            // second later, whether or not the request has answered.
            launchHandler.sendEmptyMessageDelayed(18, 1000L);
        }
    }

    private void prepareLaunch() {
        onLaunchReady();
    }

    private void proceedToAuth() {
        checkAuthorization();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                // Enter and D-pad center both set countdownSeconds to 0; the key event is still
                // passed on to the superclass.
                countdownSeconds = 0;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                countdownSeconds = 0;
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onLaunchReady() {
    }

    private void checkAuthorization() {
        String noticeUrl = Api.encodedConfigA;
        // Only a null value, or the "" literal itself under the reference comparison, skips the
        // notice and goes straight to fetchServerInfo.
        if (noticeUrl == null || noticeUrl == "") {
            fetchServerInfo(Api.encodedConfigB);
        } else {
            fetchNotice();
        }
    }

    private void fetchNotice() {
        // A new queue is created on every call; the replies go to SplashNoticeListener or
        // SplashNoticeErrorListener, and both hold this activity.
        this.requestQueue = Volley.newRequestQueue(context, new HurlStack());
        // The notice URL is decoded the same way as the Authorization header: strip 16 characters,
        // then Base64-decode twice.
        this.requestQueue.add(new GsonRequest(Request.Method.GET, new String(Base64.decode(Base64.decode(Api.encodedConfigA.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)), GongGao.class, noticeListener(), noticeErrorListener()));
    }

    private Response.Listener<GongGao> noticeListener() {
        return new SplashNoticeListener(this);
    }

    private Response.ErrorListener noticeErrorListener() {
        return new SplashNoticeErrorListener(this);
    }

    void fetchServerInfo(String mainUrl) {
        Map<String, String> params = new HashMap();
        // The key parameter is Constant.number encrypted under Constant.numberkey, and t is the
        // current timestamp.
        params.put("key", CryptoUtil.encrypt(Constant.number, Constant.numberkey));
        params.put("t", DateFormatter.timestamp());
        // the URL is stored Base64-encoded twice behind a 16-character prefix
        authUrl = new String(Base64.decode(Base64.decode(mainUrl.substring(16), Base64.NO_PADDING), Base64.NO_PADDING));
        Map<String, String> headers = new HashMap();
        String authorization = PrefUtils.getString(this, "Authorization", "");

        headers.put("Authorization", new String(Base64.decode(Base64.decode(authorization.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)));
        // authUrl keeps the decoded base URL. The request decodes mainUrl again and appends the
        // app id from Api.numericConfigC and a second timestamp as tt.
        HttpUtil.request(new String(Base64.decode(Base64.decode(mainUrl.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)) + "/?app=" + Api.numericConfigC + "&tt=" + DateFormatter.timestamp(), new ServerInfoCallback(this), params, headers);

    }

    final void fetchCategories() {
        // The category base URL is read from the pgUrl preference and decrypted with
        // Constant.numberkey.
        String pgUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "pgUrl", ""), Constant.numberkey);
        System.out.println(pgUrl + "111111111111111111111111111111111111111111111111111111111111111111111111111111");
        // When ppInfo is 0, no query string is sent. Otherwise key is the timestamp encrypted with
        // itself, and tt follows, giving pgUrl + "/api.php/" + apiModule + "/Category?key=…&tt=…".
        // The timestamp is fetched three times, so the values can differ if the clock moves on
        // between the calls.
        if (ppInfo == 0) {
            pgInfo = "";
        } else {
            pgInfo = "?key=" + CryptoUtil.encrypt(DateFormatter.timestamp(), DateFormatter.timestamp()) + "&tt=" + DateFormatter.timestamp();
        }
        Map<String, String> headers = new HashMap();
        String authorization = PrefUtils.getString(this, "Authorization", "");
        headers.put("Authorization", new String(Base64.decode(Base64.decode(authorization.substring(16), Base64.NO_PADDING), Base64.NO_PADDING)));
        // Unlike fetchServerInfo, this request passes no params, and its reply goes to
        // CategoryCallback.
        HttpUtil.request(pgUrl + "/api.php/" + apiModule + "/Category" + pgInfo, new CategoryCallback(this), null, headers);
    }

    final void continueLaunch() {
        // The time read here is discarded; only message 10 to the launch handler has an effect.
        System.currentTimeMillis();
        launchHandler.sendEmptyMessage(10);
    }

    protected void initViews() {
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        splashLayout.setBackgroundResource(R.drawable.splash);
        versionText = (TextView) findViewById(R.id.tv_splash_version);
        versionText.setText("Version: " + ToastUtil.getVersionName(this));
        splashImage = (ImageView) findViewById(R.id.splash_img);
        jumpTimeText = (TextView) findViewById(R.id.tv_jump_time);
        jumpText = (TextView) findViewById(R.id.tv_jump);
        jumpLayout = (LinearLayout) findViewById(R.id.tv_jump_id);
        // The label and the remaining-time text each take clicks through their own listener, and
        // both listeners hold this activity.
        jumpText.setOnClickListener(new JumpClickListener(this));
        jumpTimeText.setOnClickListener(new JumpTimeClickListener(this));

    }

    final void loadSplashImage() {
        // Glide ties the image load to this activity's lifecycle, so the load stops when the
        // activity is destroyed.
        Glide.with(this).load(splashImageUrl).into(splashImage);
    }

}
