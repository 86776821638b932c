/*
 * Runs live TV on a BVideoView. onCreate reads the user code from preferences, queues a config
 * request when one is set, and shows a dialog when none is. Channels come from data.xml in the
 * app's files folder, which DownloadThread writes and loadChannelData parses; playback then starts
 * at channel 1. Playback goes through playHandler messages. playChannel queues 18 and arms 7 after
 * retryDelay, switchSource queues 18 for another try or 15 once the tries run out, and 6 reports a
 * failed load. Settings indexes are static so that selectedIndex can report them to the menu.
 */
package com.valnevel.tvlauncher.tvlive;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.baidu.cyberplayer.core.BVideoView;
import com.valnevel.tvlauncher.BaseActivity;
import com.valnevel.tvlauncher.tvlive.adapter.PlayerListAdapter;
import com.valnevel.tvlauncher.tvlive.data.ChannelGroup;
import com.valnevel.tvlauncher.tvlive.data.Playlist;
import com.valnevel.tvlauncher.tvlive.data.PlaylistParser;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.SettingsUtil;
import com.valnevel.tvlauncher.view.dialog.AlertDialogBuilder;
import com.xylsp.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Live TV: the user's live config, its playlist and news, the channels played on a BVideoView with
 * a timed switch to the next source, channel number keys, the settings menu and the speed meter.
 */
public class TVLivePlayer extends BaseActivity {

    /**
     * playVideo sets PREPARING and onVideoPrepared sets PREPARED.
     */
    enum PlayerStatus {PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED}

    /**
     * The digits typed so far; each number key appends one.
     */
    static String inputChannelNumber = "";
    /**
     * Milliseconds before the delayed message 7. loadDelayTime replaces the 10000 default from
     * preferences.
     */
    static long retryDelay = 10000;
    static String netSpeed = "";
    /**
     * The menu's chosen settings, kept static so selectedIndex can read them without an instance.
     */
    static int menuCategory;
    static int decodeIndex;
    static int ratioIndex;
    static int playOrderIndex;
    static int delayIndex;

    String userCode;
    String liveType;
    int sourceType;
    RequestQueue requestQueue;
    SharedPreferences preferences;
    PlayerHandler playHandler;
    SpeedHandler speedHandler;
    Runnable speedRunnable;
    GestureDetector gestureDetector;

    BVideoView videoView;
    View loadingView;
    View statusView;
    View controllerView;
    TextView statusChannelText;
    TextView statusSourceText;
    TextView channelNumberText;
    TextView newsView;
    TextView speedText;
    Dialog menuDialog;
    ListView menuListView;
    boolean inMainMenu;
    boolean inSubMenu;

    Playlist channelData;
    Playlist xmlData;
    /**
     * The channel's position from 0 in channelData; sourceIndex indexes that channel's children,
     * and currentSource is the child playing.
     */
    int channelIndex;
    int sourceIndex;
    ChannelGroup currentSource;
    /**
     * Counts tries of the current source; playChannel and onVideoPrepared reset it to 0.
     */
    int retryCount;
    PlayerStatus playerStatus = PlayerStatus.PLAYER_IDLE;
    boolean playError;
    boolean isLoading;
    boolean hwDecode;
    int screenWidth;
    int screenHeight;

    String newsText = "";
    long newsInterval;
    /**
     * The received-bytes count and time of the last speed sample; onResume sets the first sample.
     */
    long lastRxBytes;
    long lastTime;
    long speedKb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_player);
        videoView = (BVideoView) findViewById(R.id.live_video_view);
        loadingView = findViewById(R.id.live_loading);
        statusView = findViewById(R.id.live_status);
        statusChannelText = (TextView) findViewById(R.id.live_status_channel);
        statusSourceText = (TextView) findViewById(R.id.live_status_source);
        controllerView = findViewById(R.id.live_controller);
        speedText = (TextView) findViewById(R.id.live_speed);
        channelNumberText = (TextView) findViewById(R.id.live_channel_number);
        newsView = (TextView) findViewById(R.id.live_news);
        // A marquee TextView scrolls only while selected, so selecting it makes the news text run.
        newsView.setSelected(true);

        preferences = getSharedPreferences("valnevel", MODE_PRIVATE);
        playHandler = new PlayerHandler(this);
        speedHandler = new SpeedHandler(this);
        speedRunnable = new SpeedUpdater(this);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // HurlStack makes Volley use HttpURLConnection.
        requestQueue = Volley.newRequestQueue(this, new HurlStack());

        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));

        liveType = getIntent().getStringExtra("liveType");
        if (liveType == null) {
            // Without an extra, the screen runs as "TVLIVE".
            liveType = "TVLIVE";
        }
        sourceType = getIntent().getIntExtra("sourceType", 0);
        userCode = preferences.getString("userName", "");
        // With no saved user code, a dialog is shown and no request is made.
        if (userCode.equals("")) {
            showDialog(R.string.live_no_code);
        } else {
            requestConfig();
        }
    }

    void requestConfig() {
        // The user code goes into the query string of the config request.
        requestQueue.add(new AuthStringRequest(this,
                "http://www.source-three.example/api/live_config.php?code=" + userCode,
                new ConfigResponseListener(this), new ConfigErrorListener(this)));
    }

    /** Downloads a file into the app's files folder, then sends its handler code (6 when it fails). */
    class DownloadThread extends Thread {
        final String url;
        final String fileName;
        final int code;

        DownloadThread(String url, String fileName, int code) {
            this.url = url;
            this.fileName = fileName;
            this.code = code;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getResponseCode connects. Any status other than 200 is thrown into the catch and
                // becomes message 6.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                // Writes into the app's files folder and replaces any file of the same name.
                File file = new File(getFilesDir() + File.separator + fileName);
                // try-with-resources closes both streams, on success and on failure.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // The success code is sent only after both streams are closed, so the file is
                // complete when the handler reads it.
                playHandler.sendEmptyMessage(code);
            } catch (Exception e) {
                LogUtil.error("TVLivePlayer", "download " + url + ": " + e);
                // Any failure, whether connection, status or writing, is reported as message 6.
                playHandler.sendEmptyMessage(6);
            }
        }
    }

    void loadChannelData() {
        channelData = new PlaylistParser().parse(new File(getFilesDir() + File.separator + "data.xml"));
        // A file that does not parse or holds no channels is reported as message 6.
        if (channelData == null || channelData.getItems().isEmpty()) {
            playHandler.sendEmptyMessage(6);
            return;
        }
        playChannel(1);
    }

    /** Plays channel number position (from 1) from its first source. */
    void playChannel(int position) {
        // Numbers outside 1 to the channel count are ignored, for example a typed 0 or 99 with 50
        // channels.
        if (channelData == null || position < 1 || position > channelData.getItems().size()) {
            return;
        }
        // For example, position 5 gives channelIndex 4.
        channelIndex = position - 1;
        sourceIndex = 0;
        currentSource = (ChannelGroup) ((ChannelGroup) channelData.getItems().get(channelIndex)).getChildren().get(0);
        retryCount = 0;
        // Drops the previous channel's pending switch messages so old timers cannot move the new
        // channel. It then plays now and arms message 7 after retryDelay.
        playHandler.removeMessages(7);
        playHandler.removeMessages(15);
        playHandler.sendEmptyMessage(18);
        playHandler.sendEmptyMessageDelayed(7, retryDelay);
    }

    /** Gives the current source another try, or moves to the next one after the given number of tries. */
    void switchSource(int tries) {
        // retryCount is not reset here. With tries 3 and a count starting at 0, the first two
        // calls queue 18 and the third queues 15.
        retryCount++;
        if (retryCount >= tries) {
            playHandler.sendEmptyMessage(15);
        } else {
            playHandler.sendEmptyMessage(18);
        }
    }

    void playVideo() {
        if (currentSource == null) {
            return;
        }
        playerStatus = PlayerStatus.PLAYER_PREPARING;
        playError = false;
        // The loading view shows until the player reports back; playError is cleared for the new
        // source.
        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(currentSource.getValue());
        videoView.start();
        statusView.setVisibility(View.VISIBLE);
        refreshStatus();
        // Drops message 8 left from an earlier preparation.
        playHandler.removeMessages(8);
    }

    void onVideoPrepared() {
        playerStatus = PlayerStatus.PLAYER_PREPARED;
        // A source that prepares resets the try count.
        retryCount = 0;
        refreshStatus();
        playHandler.removeMessages(8);
        // Message 8 is re-armed ten seconds after each preparation.
        playHandler.sendEmptyMessageDelayed(8, 10000);
    }

    void refreshStatus() {
        if (channelData == null || currentSource == null) {
            return;
        }
        ChannelGroup channel = (ChannelGroup) channelData.getItems().get(channelIndex);
        // For example, channelIndex 2, sourceIndex 0 and 4 sources show "3  name" and "线路 1/4".
        statusChannelText.setText((channelIndex + 1) + "  " + channel.getName());
        statusSourceText.setText("线路 " + (sourceIndex + 1) + "/" + channel.getChildren().size());
    }

    /** Reads the player settings again: decoder, channel order, switch delay and picture ratio. */
    void onGlobalUpdate() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        loadDecodeMode();
        // Hardware decoding passes 0 to setDecodeMode and software passes 1.
        videoView.setDecodeMode(!hwDecode ? 1 : 0);
        loadPlayOrder();
        loadDelayTime();
        // Stored ratio text maps to an index: 原始比例 to 0, 4:3 to 1, 16:9 to 2, and anything else,
        // including the default, to 3.
        String ratio = preferences.getString("play_ratio", "默认全屏");
        if ("原始比例".equals(ratio)) {
            ratioIndex = 0;
        } else if ("4:3".equals(ratio)) {
            ratioIndex = 1;
        } else if ("16:9".equals(ratio)) {
            ratioIndex = 2;
        } else {
            ratioIndex = 3;
        }
        SettingsUtil.applyRatio(this, videoView, ratioIndex, screenWidth, screenHeight);
    }

    void loadDecodeMode() {
        // A stored 0 means hardware; the default 1 means software. decodeIndex is 1 for hardware.
        hwDecode = preferences.getInt("mIsHwDecode", 1) == 0;
        decodeIndex = hwDecode ? 1 : 0;
    }

    void loadPlayOrder() {
        playOrderIndex = preferences.getInt("playPre", 0);
    }

    void loadDelayTime() {
        // The delay maps to an index: 5000 gives 0, 9000 gives 2 and 15000 gives 4.
        retryDelay = preferences.getInt("delay_time", 10000);
        if (retryDelay <= 5000) {
            delayIndex = 0;
        } else if (retryDelay <= 8000) {
            delayIndex = 1;
        } else if (retryDelay <= 10000) {
            delayIndex = 2;
        } else if (retryDelay <= 12000) {
            delayIndex = 3;
        } else {
            delayIndex = 4;
        }
    }

    /** The dialogs of showDialog(messageRes): the message, the default source or leaving. */
    @Override
    protected Dialog onCreateDialog(int messageRes) {
        // The dialog id doubles as a string resource for the message, so showDialog has to be
        // given a string id.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(getString(messageRes));
        builder.setPositiveButton("默认线路", new DefaultSourceClickListener(this));
        builder.setNegativeButton("退出", new ExitClickListener(this));
        return builder.create();
    }

    /** The option in use of settings category 0 (decoder), 1 (ratio), 2 (channel order) or 3 (switch delay). */
    public static int selectedIndex(int category) {
        // Any category other than 0, 1 or 2 returns the delay index.
        if (category == 0) {
            return decodeIndex;
        } else if (category == 1) {
            return ratioIndex;
        } else if (category == 2) {
            return playOrderIndex;
        }
        return delayIndex;
    }

    void showMenu() {
        // The dialog and its list are built once and reused on later opens.
        if (menuDialog == null) {
            menuListView = new ListView(this);
            menuListView.setOnItemClickListener(new SettingsItemClickListener(this));
            menuListView.setOnKeyListener(new PlayerKeyListener(this));
            menuDialog = new Dialog(this);
            menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            menuDialog.setContentView(menuListView);
            // Not cancelable, so the back key does not close it.
            menuDialog.setCancelable(false);
        }
        inMainMenu = true;
        inSubMenu = false;
        // Each opening starts at the top-level menu.
        menuListView.setAdapter(new PlayerListAdapter(this, SettingsUtil.getMenuItems(0), 5, inSubMenu));
        menuDialog.show();
    }

    void hideMenu() {
        inMainMenu = false;
        inSubMenu = false;
        menuDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digits append as text, so 1 then 2 gives "12".
            inputChannelNumber = inputChannelNumber + (keyCode - KeyEvent.KEYCODE_0);
            channelNumberText.setText(inputChannelNumber);
            // Each digit restarts both timers: 10 fires two seconds and 9 fires four seconds after
            // the last digit.
            playHandler.removeMessages(9);
            playHandler.removeMessages(10);
            playHandler.sendEmptyMessageDelayed(10, 2000);
            playHandler.sendEmptyMessageDelayed(9, 4000);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (channelData != null) {
                    // The step compares two booleans. With playOrderIndex 0, up steps -1 and down
                    // +1; any other order reverses this.
                    int step = (keyCode == KeyEvent.KEYCODE_DPAD_UP) == (playOrderIndex == 0) ? -1 : 1;
                    int count = channelData.getItems().size();
                    // Wraps around both ends. With 10 channels, index 0 stepping -1 gives (0 - 1 +
                    // 10) % 10 + 1 = 10, and index 9 stepping +1 gives (9 + 1 + 10) % 10 + 1 = 1.
                    playChannel((channelIndex + step + count) % count + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (currentSource != null) {
                    // With tries 1, the count always reaches the limit, so this moves straight to
                    // the next source. The auto-switch timer is then restarted from now.
                    switchSource(1);
                    playHandler.removeMessages(7);
                    playHandler.sendEmptyMessageDelayed(7, retryDelay);
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showMenu();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are offered first; an event they do not take goes to the default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The baseline bytes and time are taken first, so the first sample 500 ms later measures
        // only this interval.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTime = System.currentTimeMillis();
        speedHandler.postDelayed(speedRunnable, 500);
        playHandler.sendEmptyMessage(1005);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speed sampling stops while the screen is paused.
        speedHandler.removeCallbacks(speedRunnable);
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped before playback stops, so none of them runs on a destroyed
        // screen.
        playHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.onDestroy();
    }
}
