/*
 * Plays a list of on-demand video episodes full screen in an IjkVideoView. It takes the episode
 * list and playback settings from the launching intent and shared preferences. Each episode's page
 * address is turned into a playable address by an HTTP request to a configured client server.
 * Startup runs through initPreferences, which builds the views, popups, listeners and a background
 * playback thread, and then loadPlaybackArgs, which starts the chosen episode at once or first
 * gathers alternative source lists. ACTION_PLAY_URL messages go to PlaybackHandler, which waits on
 * playLock while the player is not idle and then hands off to the UI thread. onPlayerMessage
 * reacts to UI action codes; its ACTION_ERROR case retries numbered client servers, then untried
 * alternative source links, then reports the failure. Remote keys, touch gestures and a popup menu
 * drive seeking, episode switching, volume and speed, and a double back press saves the position
 * as an Album record.
 */
package com.valnevel.tvlauncher.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.valnevel.tvlauncher.Api;
import com.valnevel.tvlauncher.application.CrashHandler;
import com.valnevel.tvlauncher.domain.Json;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.utils.ListUtil;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.view.PlayerProgressBar;
import com.valnevel.tvlauncher.view.dialog.AlertDialogBuilder;
import com.valnevel.tvlauncher.vod.adapter.MenuAdapter;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;
import com.valnevel.tvlauncher.vod.domain.MediaInfo;
import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.valnevel.tvlauncher.vod.domain.VideoList;
import com.valnevel.tvlauncher.vod.domain.VodUrl;
import com.xylsp.tv.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the list of media entries outlives this activity instance; selectMediaSource
     * reads it and finishes the activity when it is null or empty.
     */
    static ArrayList<MediaInfo> mediaList;
    static int mediaIndex;
    static String mediaName;
    static String speedText;
    static int mediaListIndex;
    /**
     * Position in milliseconds read when the user exits; every episode change resets it to 0.
     */
    int exitTime = 0;
    /**
     * Time in milliseconds of the last press-again prompt. The back, down and up keys share it,
     * with windows of 2000, 5000 and 2000 ms, so a prompt from one key also arms the others.
     */
    private long lastKeyTime = 0L;
    long lastSeekTime = 0L;
    IjkVideoView videoView = null;
    SeekBar seekBar;
    /**
     * Total length in milliseconds, refreshed on every ACTION_UPDATE_PROGRESS tick; seekForward
     * and adjustSeekByGesture use it as the end limit.
     */
    int videoDuration;
    /**
     * Set by seekForward and seekBackward while the user steps with the arrow keys; the next
     * key-up clears it and does the real seek to resumeTime.
     */
    private boolean seekingFlag = false;
    /**
     * True while the time and control popups are on screen; key and click handlers check it so
     * they do not show the popups twice.
     */
    boolean controlsShown = false;
    private ImageButton playStatusButton;
    TextView currentTimeView;
    private TextView totalTimeView;
    private TextView titleView;
    private TextView progressTimeView;
    private TextView menuButton;
    private TextView clockView;
    TextView infoView;
    Boolean pausedFlag = false;
    Boolean completedFlag = false;
    PlayerProgressBar progressBar;
    /**
     * Passed to MenuAdapter each time the menu is built and cleared right after showMenu shows it.
     */
    boolean menuShownFlag = false;
    boolean menuOpenFlag = false;
    Boolean switchingFlag = false;
    Boolean decodeResetFlag = false;
    /**
     * Set to true when playback starts or falls back to another source, and set to false after
     * ACTION_AUTO_START runs onPlayerResume.
     */
    boolean autoPlayFlag = true;
    private Context appContext;
    /**
     * Received-byte count and time at which startSpeedMonitor took its baseline; the speed ticker
     * measures from these.
     */
    long trafficRxBytes;
    long trafficTime;
    long playStartTime;
    TextView speedView;
    Handler speedHandler;
    Runnable speedRunnable;
    /**
     * Set in loadPlaybackArgs when the domain string contains "qiyi" or "pps".
     */
    private boolean qiyiFlag = false;
    private AudioManager audioManager = null;
    private GestureDetector gestureDetector = null;
    private PopupWindow controlPopup;
    private PopupWindow timePopup;
    PopupWindow menuPopup;
    ListView menuListView;
    private MenuAdapter menuAdapter;
    private View controlView;
    private View timeView;
    /**
     * A quarter of the screen height, set in initDisplayMetrics. The time popup takes a third of
     * it and the control popup half; with a 1080-pixel screen that is 270, giving heights of 90
     * and 135 pixels.
     */
    private static int popupUnit = 0;
    Handler playerHandler = new PlayerHandler(this);
    /**
     * Public static copy of playIndex that is kept in step on every episode change; onStop resets
     * it to 0 and onResume copies playIndex back in.
     */
    public static int currentIndex = 0;
    /**
     * Index into videoInfoList of the episode now playing; it starts from the intent's playIndex
     * extra.
     */
    int playIndex = 0;
    String vodName;
    String vodType = null;
    String videoId;
    String sourceId;
    String sourceType;
    /**
     * Seconds to skip at the start of each episode, as a digit string. switchToEpisode parses it
     * with Integer.parseInt, so it must stay numeric; "15" seeks to 15000 ms.
     */
    String jumpSeconds;
    String definitionValue;
    /**
     * Speed setting read by applyVideoLayout: levels 0 to 5 map to 0.5, 0.75, 1.0, 1.25, 1.5 and
     * 2.0 times; 2 is normal speed.
     */
    public static int speedLevel = 2;
    /**
     * Layout mode. initPreferences sets it to 0 to 3 only when the stored label matches; otherwise
     * it keeps its earlier static value, which starts at 5.
     */
    public static int aspectRatio = 5;
    /**
     * Static mirror of hwDecodeFlag, 1 for hardware decoding and 0 for software, rewritten by
     * initHwDecode and onPlayerResume.
     */
    public static int hwDecodeMode = 1;
    /**
     * Menu positions of the skip-intro and definition labels, filled by loadPlaybackArgs from the
     * stored labels.
     */
    public static int jumpIndex = 0;
    public static int definitionIndex = 0;
    public static int prePlayMode = 0;
    public static int extraIndex = 0;
    public static int extraMode = 0;
    String albumPic = null;
    String nextLink;
    private String vodState;
    String vipState;
    private String domain;
    private boolean hwDecodeFlag = true;
    SharedPreferences prefs;
    AlbumDao albumDao;
    private RequestQueue requestQueue;
    /**
     * clientId and maxClientCount drive the first retry stage of ACTION_ERROR: while clientId is
     * below maxClientCount, the request is repeated against clientUrl with clientId + 1 appended.
     */
    int clientId;
    int maxClientCount;
    int clientCounter;
    int noStatusTicks;
    long trafficSpeed;
    int vipExpired;
    int unusedTa;
    int unusedV;
    TextView hintView;
    int sourceIndex;
    int sourceCount;
    int switchCount = 0;
    /**
     * Passed to PlayUrlRequest as requestTimeout + 1, which is 31 with the default.
     */
    int requestTimeout = 30;
    String clientUrl;
    private String feedbackUrl;
    private VideoList videoList = null;
    /**
     * Included as the url parameter of the failure report sent from ACTION_ERROR.
     */
    String lastUrl;
    private String vodUrl;
    /**
     * A ready-to-play address. onResume sends ACTION_PLAY_URL for it only when it is non-empty and
     * the player is idle.
     */
    String pendingUrl = null;
    String logoUrl;
    ImageView logoView;
    /**
     * Each source in this group of fields has three members. The Link field holds that source's
     * address for the current episode, or null when the source lacks it. The Tag field holds the
     * name compared with domain. The Flag field becomes 1 once ACTION_ERROR has tried the source
     * or loadVideoUrls found no such episode.
     */
    private String ltnbLink;
    private String ltnbTag;
    int ltnbFlag;
    private String renrenmiLink;
    private String renrenmiTag;
    int renrenmiFlag;
    private String rxLink;
    private String rxTag;
    int rxFlag;
    private String cl4kLink;
    private String cl4kTag;
    int cl4kFlag;
    private String xfyunLink;
    private String xfyunTag;
    int xfyunFlag;
    private String youkuLink;
    private String youkuTag;
    int youkuFlag;
    private String qiyiLink;
    private String qiyiTag;
    int qiyiSwitchFlag;
    private String qqLink;
    private String qqTag;
    int qqFlag;
    private String mgtvLink;
    private String mgtvTag;
    int mgtvFlag;
    private String pptvLink;
    private String pptvTag;
    int pptvFlag;
    private String sohuLink;
    private String sohuTag;
    int sohuFlag;
    private String letvLink;
    private String letvTag;
    int letvFlag;
    private String bilibiliLink;
    private String bilibiliTag;
    int bilibiliFlag;
    private String m1905Link;
    private String m1905Tag;
    int m1905Flag;
    private String xiguaLink;
    private String xiguaTag;
    int xiguaFlag;
    private String cctvLink;
    private String cctvTag;
    int cctvFlag;
    private String cntvLink;
    private String cntvTag;
    int cntvFlag;
    private String yidongLink;
    private String yidongTag;
    int yidongFlag;
    private String wasuLink;
    private String wasuTag;
    int wasuFlag;
    private String funshionLink;
    private String funshionTag;
    int funshionFlag;
    private String dbm3u8Link;
    private String dbm3u8Tag;
    int dbm3u8Flag;
    private String tkm3u8Link;
    private String tkm3u8Tag;
    int tkm3u8Flag;
    private String bjm3u8Link;
    private String bjm3u8Tag;
    int bjm3u8Flag;
    private String kbm3u8Link;
    private String kbm3u8Tag;
    int kbm3u8Flag;
    private String hnm3u8Link;
    private String hnm3u8Tag;
    int hnm3u8Flag;
    private String wjm3u8Link;
    private String wjm3u8Tag;
    int wjm3u8Flag;
    private String sdm3u8Link;
    private String sdm3u8Tag;
    int sdm3u8Flag;
    private String ukm3u8Link;
    private String ukm3u8Tag;
    int ukm3u8Flag;
    private String otherLink;
    private String otherTag;
    int otherFlag;
    /**
     * Held only between onResume and onPause; it stays null when not held, so acquireWakeLock can
     * tell whether a new lock is needed.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Raw touch coordinates and stream volume recorded on ACTION_DOWN; move and up events measure
     * from them.
     */
    private float startX;
    private float startY;
    private int startVolume;
    private int maxVolume;
    private int screenWidth;
    private int screenHeight;
    /**
     * Copy of the playPre preference. When it is nonzero, the up and down keys change the volume
     * instead of switching episodes.
     */
    private int playPreFlag;
    /**
     * Message what-codes. ACTION_PLAY_URL goes to playbackHandler on the background thread; the
     * others are posted to uiHandler or playerHandler, and onPlayerMessage acts on several of
     * them.
     */
    private static final int ACTION_HIDE_CONTROLS = 7;
    private static final int ACTION_UPDATE_PROGRESS = 5;
    private static final int ACTION_PLAY_URL = 4;
    private static final int ACTION_PLAY_STATUS = 3;
    /**
     * Once a gesture has been treated as volume or seek, it stays in that mode until the next
     * ACTION_DOWN resets it to GESTURE_MODE_NONE, so one drag cannot do both.
     */
    private int gestureMode;
    Handler uiHandler = new PlayerMessageHandler(this);
    PlaybackHandler playbackHandler;
    /**
     * PLAYER_IDLE lets PlaybackHandler start at once; any other state makes it wait on playLock.
     * selectMediaSource forces it back to idle before queuing a new address.
     */
    PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * Monitor on which PlaybackHandler waits while the player is not idle.
     */
    final Object playLock = new Object();
    private HandlerThread handlerThread;
    private static final int ACTION_ZAN = 98;
    private static final int ACTION_MEIZAN = 99;
    private static final int ACTION_SEEK_PROGRESS = 21;
    private static final int ACTION_SEEK_MASK = 22;
    private static final int ACTION_ERROR = 25;
    private static final int ACTION_STOP = 18;
    private static final int ACTION_START_BUFFERING = 17;
    private static final int ACTION_PLAY_CONTENTTITLE = 8;
    private static final int ACTION_PLAY_CONTENT = 19;
    private static final int ACTION_PLAY_NEXT = 24;
    private static final int ACTION_PLAY_MEDIASOURCE = 88;
    private static final int ACTION_AUTO_START = 32;
    private static final int GESTURE_MODE_NONE = 0;
    private static final int GESTURE_MODE_VOLUME = 1;
    private static final int GESTURE_MODE_SEEK = 3;
    private IMediaPlayer mediaPlayer = null;
    /**
     * Playback position in milliseconds. It starts from the intent's collectionTime, is refreshed
     * every 200 ms by ACTION_UPDATE_PROGRESS, and is the target that arrow-key seeks move before
     * the key-up seek.
     */
    int resumeTime = 0;
    int seekPosition = 0;
    private Toast volumeToast = null;
    /**
     * Episodes (title and url) from the intent's videoinfo extra; playIndex indexes into it.
     */
    List<VideoInfo> videoInfoList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Server addresses are stored encrypted and decrypted here. initPreferences must come
        // before loadPlaybackArgs, because it creates prefs, the views and playbackHandler, which
        // loadPlaybackArgs and startPlayback use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_videoplayer);
        appContext = this;
        albumDao = new AlbumDao(VideoPlayerActivity.this);
        requestQueue = Volley.newRequestQueue(VideoPlayerActivity.this, new HurlStack());
        // clientUrl is the base address for play-address requests in buildPlayUrl; feedbackUrl
        // receives the failure reports sent from ACTION_ERROR.
        clientUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "Client", ""), Constant.numberkey);
        feedbackUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "FKUrl", ""), Constant.numberkey);
        initPreferences();
        loadPlaybackArgs();
        initCrashHandler();
    }

    /**
     * Registers the application's CrashHandler with this activity as its context.
     */
    protected void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(VideoPlayerActivity.this);
    }

    /**
     * Stops the current playback and asks the client server to resolve vodUrl, using the stored
     * credentials and the title "vodName-episode title" (URL-encoded). The key header is the
     * query-style content string encrypted with the stored Y key. The app's version name must
     * parse as a double, so "3.5" works but "3.5.1" throws NumberFormatException. The reply goes
     * to PlayUrlListener and failures to PlayErrorListener. playIndex must index videoInfoList, or
     * get throws.
     */
    public void buildPlayUrl(String Client) {
        videoView.stopPlayback();
        String account = prefs.getString("userName", "");
        String password = prefs.getString("passWord", "");
        double value = Double.valueOf(ToastUtil.getVersionName(VideoPlayerActivity.this).toString());
        String vtitle = null;
        try {
            // UTF-8 is always supported, so the catch is not expected to run; if it did, vtitle
            // would stay null.
            vtitle = URLEncoder.encode(vodName + "-" + videoInfoList.get(playIndex).title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        String AUTHKEY = (CryptoUtil.decrypt(PrefUtils.getString(VideoPlayerActivity.this, "Y", ""), Constant.numberkey));
        String content = "&account=" + account + "&password=" + password + "&series=" + vtitle + "&edition=" + value;
        headers.put("app", Api.numericConfigC);
        headers.put("key", CryptoUtil.encrypt(content, AUTHKEY));
        // Clientmode 1 sends only the page address in the query and leaves everything else to the
        // headers. Any other value also repeats the app, account, title and version in the
        // address.
        if (prefs.getInt("Clientmode", 0) == 1) {
            String temp = Client + "/?url=" + Uri.encode(vodUrl);
            enqueueRequest(temp, headers);
        } else {
            // The password goes only in the encrypted key header, never in the address.
            String temp = Client + "/?url=" + Uri.encode(vodUrl) + "&app=" + Api.numericConfigC + "&account="
                    + account + "&series=" + vtitle + "&edition=" + value;
            enqueueRequest(temp, headers);
        }
    }

    /**
     * Every request gets fresh listener objects and the same header map built by buildPlayUrl.
     */
    private void enqueueRequest(String temp, Map<String, String> headers) {
        // 发起请求入队
        VideoPlayerActivity.this.requestQueue.add(new PlayUrlRequest(VideoPlayerActivity.this, Request.Method.GET, temp, Json.class, this.createResponseListener(), this.createErrorListener(),
                this.requestTimeout + 1, headers));
    }

    private Response.Listener<Json> createResponseListener() {
        return new PlayUrlListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new PlayErrorListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the Volley queue halts its dispatchers, so replies to requests still pending
        // are not delivered after the activity is gone.
        super.onDestroy();
        pausedFlag = true;
        videoView.stopPlayback();
        requestQueue.stop();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        LogUtil.info("VideoPlayerActivity", "onDestroy");
    }

    @Override
    protected void onStop() {
        // Removes the self-repeating progress tick and the delayed hide and auto-start messages so
        // none fires after stop. The background thread is quit here and rebuilt by onResume when
        // it is no longer alive.
        super.onStop();
        pausedFlag = true;
        this.playerHandler.removeMessages(ACTION_AUTO_START);
        this.playerHandler.removeMessages(ACTION_HIDE_CONTROLS);
        this.playerHandler.removeMessages(ACTION_UPDATE_PROGRESS);
        currentIndex = 0;
        this.handlerThread.quit();
        LogUtil.info("VideoPlayerActivity", "onStop");
    }

    /* ACTIVITY 继续周期函数 */
    @Override
    protected void onResume() {
        dismissMenu(); // 如果当前Activity已经打开了Menu（设置）界面，那么关闭Menu窗口。
        currentIndex = playIndex;
        super.onResume();
        Map<String, String> params = new HashMap<String, String>();
        params.put("vodname", vodName);
        params.put("domain", domain);
        params.put("vodtype", vodType);
        // 更新状态
        this.pausedFlag = false;
        LogUtil.info("VideoPlayerActivity", "onResume...mPlayerStatus=" + playerState);
        // 保持屏幕常亮
        this.acquireWakeLock();
        // 重新创建新的播放线程
        if (!this.handlerThread.isAlive()) {
            this.handlerThread = new HandlerThread("event handler thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            this.handlerThread.start();
            this.playbackHandler = new PlaybackHandler(handlerThread.getLooper());
        }
        // Replays a pending ready address only when nothing is loading, so a resume does not start
        // a second load on top of one in progress.
        if (this.pendingUrl != null && !"".equals(pendingUrl) && this.playerState == PlayerState.PLAYER_IDLE) {
            this.playbackHandler.sendEmptyMessage(ACTION_PLAY_URL);
            LogUtil.info("VideoPlayerActivity", "onResume... 发起播放");
        }
        // The speed handler and ticker are created on every resume. startSpeedMonitor and
        // stopSpeedMonitor use them, so they must not run before the first onResume.
        this.speedHandler = new SpeedHandler(this);
        this.speedRunnable = new PlaybackTicker(this);
        this.progressBar.setProgress(0);
        this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
    }

    /* ACTIVITY 暂停周期函数 */
    @Override
    protected void onPause() {
        // The position is saved only when the player reached PLAYER_PREPARED. If it is positive,
        // the view is seeked back to it and resumeTime is reset to 0 before start is called.
        super.onPause();
        pausedFlag = true;
        LogUtil.info("VideoPlayerActivity", "onPause...mPlayerStatus=" + playerState);
        this.releaseWakeLock();
        if (this.playerState == PlayerState.PLAYER_PREPARED) {
            this.resumeTime = this.videoView.getCurrentPosition();
            this.videoView.stopPlayback();
        }
        this.hideControls();
        this.uiHandler.sendEmptyMessage(ACTION_STOP);
        if (resumeTime > 0) {
            videoView.seekTo(resumeTime);
            LogUtil.verbose("VideoPlayerActivity", "seekTo======" + resumeTime);
            resumeTime = 0;
        }
        videoView.start();
    }

    /* 初始播放链接加载 */
    void startPlayback(int position) {
        // Shows the episode title, picks vodUrl at the given position and queues ACTION_PLAY_URL
        // on the background handler. The title uses playIndex while the address uses position, so
        // callers pass playIndex for the two to agree. position must be below the list size.
        this.autoPlayFlag = true;
        if (this.videoInfoList != null && videoInfoList.size() > 0
                && videoInfoList.size() >= this.playIndex) {
            if (vodType.equals("MOVIE") && videoInfoList.size() == 1) {
                this.titleView.setText(vodName + " - "
                        + videoInfoList.get(playIndex).title);
            } else {
                this.titleView.setText(vodName + " - "
                        + videoInfoList.get(playIndex).title);
            }
            vodUrl = videoInfoList.get(position).url;
            LogUtil.debug("VideoPlayerActivity", "vodUrl==domain=" + domain + "&url=" + vodUrl);
            this.uiHandler.sendEmptyMessage(ACTION_PLAY_CONTENTTITLE);
            this.playbackHandler.sendEmptyMessage(ACTION_PLAY_URL);
        }
    }

    /* 切换剧集 */
    final void switchToEpisode(int position) {
        // Switches playback to the episode at position on the current base server. Every source
        // flag is cleared so the ACTION_ERROR fallback may try every source again for the new
        // episode. loadVideoUrls then refreshes each source's link for that episode before the
        // request is sent.
        this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
        if (vodType.equals("MOVIE") && videoInfoList.size() == 1) {
            this.titleView.setText(vodName + " - "
                    + videoInfoList.get(playIndex).title);
        } else {
            this.titleView.setText(vodName + " - "
                    + videoInfoList.get(playIndex).title);
        }
        // 初始化切换集数重复播放变量
        ltnbFlag = 0;
        renrenmiFlag = 0;
        rxFlag = 0;
        cl4kFlag = 0;
        xfyunFlag = 0;
        youkuFlag = 0;
        qiyiSwitchFlag = 0;
        qqFlag = 0;
        mgtvFlag = 0;
        pptvFlag = 0;
        sohuFlag = 0;
        letvFlag = 0;
        bilibiliFlag = 0;
        m1905Flag = 0;
        xiguaFlag = 0;
        cctvFlag = 0;
        cntvFlag = 0;
        yidongFlag = 0;
        wasuFlag = 0;
        funshionFlag = 0;
        dbm3u8Flag = 0;
        tkm3u8Flag = 0;
        bjm3u8Flag = 0;
        kbm3u8Flag = 0;
        hnm3u8Flag = 0;
        wjm3u8Flag = 0;
        sdm3u8Flag = 0;
        ukm3u8Flag = 0;
        otherFlag = 0;
        loadVideoUrls(position);
        vodUrl = videoInfoList.get(position).url;
        // 获取播放地址
        buildPlayUrl(this.clientUrl);
        // 跳过片头
        if (!this.jumpSeconds.equals("0")) {
            // The skip-intro seek is issued right after the request is queued, before any reply
            // arrives; "0" means no skip.
            videoView.seekTo(Integer.parseInt(jumpSeconds) * 1000);
        }
    }

    final void playNextEpisode() {
        // Advances to the next episode when there is one; otherwise it stops and closes the
        // player. For example, with 10 episodes and playIndex 9 there is no next one, so the
        // activity finishes.
        if (this.videoInfoList.size() > playIndex + 1) {
            this.playIndex = playIndex + 1;
            this.currentIndex = this.playIndex;
            this.exitTime = 0;
            this.resumeTime = 0;
            this.loadVideoUrls(currentIndex);
            switchToEpisode(playIndex);
            videoView.start();
        } else {
            videoView.stopPlayback();
            finish();
        }
    }

    /* 加载播放视频参数列表 */
    private void loadPlaybackArgs() {
        // Reads the intent extras and the skip and definition settings, then starts playback or
        // reports that the episode index is out of range. The logo preference picks which of two
        // UI messages is posted: 1 sends ACTION_ZAN, and anything else sends ACTION_MEIZAN.
        if (prefs.getInt("logo", 0) == 1) {
            uiHandler.sendEmptyMessage(ACTION_ZAN);
        } else {
            uiHandler.sendEmptyMessage(ACTION_MEIZAN);
        }
        Intent intent = getIntent();
        videoInfoList = new ArrayList<VideoInfo>();
        // The intent's list replaces the empty list created on the line before, so videoInfoList
        // is null if the extra is missing.
        videoInfoList = intent.getParcelableArrayListExtra("videoinfo");
        this.albumPic = intent.getStringExtra("albumPic");
        this.vodType = intent.getStringExtra("vodtype");
        this.videoId = intent.getStringExtra("videoId");
        this.vodName = intent.getStringExtra("vodname");
        this.domain = intent.getStringExtra("domain");
        this.nextLink = intent.getStringExtra("nextlink");
        this.vodState = intent.getStringExtra("vodstate");
        this.sourceId = intent.getStringExtra("sourceId");
        this.playIndex = intent.getIntExtra("playIndex", 0);
        this.resumeTime = intent.getIntExtra("collectionTime", 0);
        // Both values are reduced by ToastUtil.extractDigits and later used as plain numbers:
        // jumpSeconds by switchToEpisode, definitionValue through setDefinition.
        this.jumpSeconds = ToastUtil.extractDigits(this.prefs.getString("play_jump", "0"));
        this.definitionValue = ToastUtil.extractDigits(this.prefs.getString("play_definition", "0"));
        /* ======================================跳过片头======================================= */
        String jump_time = this.prefs.getString("play_jump", "0秒");
        // default:0秒 跳过片头变量值
        if ("0秒".equals(jump_time)) {
            jumpIndex = 0;
        } else if ("10秒".equals(jump_time)) {
            jumpIndex = 1;
        } else if ("15秒".equals(jump_time)) {
            jumpIndex = 2;
        } else if ("20秒".equals(jump_time)) {
            jumpIndex = 3;
        } else if ("30秒".equals(jump_time)) {
            jumpIndex = 4;
        } else if ("60秒".equals(jump_time)) {
            jumpIndex = 5;
        } else if ("90秒".equals(jump_time)) {
            jumpIndex = 6;
        } else if ("120秒".equals(jump_time)) {
            jumpIndex = 7;
        } else if ("150秒".equals(jump_time)) {
            jumpIndex = 8;
        } else if ("180秒".equals(jump_time)) {
            jumpIndex = 9;
        } else if ("240秒".equals(jump_time)) {
            jumpIndex = 10;
        } else if ("300秒".equals(jump_time)) {
            jumpIndex = 11;
        } else {
            jumpIndex = 0;
        }
        /* ======================================影片清晰度======================================= */
        String play_definition = this.prefs.getString("play_definition", "0秒");
        if ("0秒".equals(play_definition)) {
            definitionIndex = 0;
        } else if ("10秒".equals(play_definition)) {
            definitionIndex = 1;
        } else if ("15秒".equals(play_definition)) {
            definitionIndex = 2;
        } else if ("20秒".equals(play_definition)) {
            definitionIndex = 3;
        } else if ("30秒".equals(play_definition)) {
            definitionIndex = 4;
        } else if ("60秒".equals(play_definition)) {
            definitionIndex = 5;
        } else if ("90秒".equals(play_definition)) {
            definitionIndex = 6;
        } else if ("120秒".equals(play_definition)) {
            definitionIndex = 7;
        } else if ("150秒".equals(play_definition)) {
            definitionIndex = 8;
        } else if ("180秒".equals(play_definition)) {
            definitionIndex = 9;
        } else if ("240秒".equals(play_definition)) {
            definitionIndex = 10;
        } else if ("300秒".equals(play_definition)) {
            definitionIndex = 11;
        } else {
            definitionIndex = 0;
        }
        // When the requested episode is beyond the list, a toast is shown and
        // ACTION_PLAY_MEDIASOURCE is posted 1500 ms later.
        if (this.playIndex >= videoInfoList.size()) {
            ToastUtil.showToast(this, "当前选定线路不包含续播内容!",
                    R.drawable.toast_err);
            this.uiHandler.sendEmptyMessageDelayed(ACTION_PLAY_MEDIASOURCE, 1500);
        } else {
            this.currentIndex = this.playIndex;
            // A single-item MOVIE shows only the show name; anything else shows the episode title.
            if (vodType.equals("MOVIE") && videoInfoList.size() == 1) {
                this.titleView.setText(vodName);
            } else {
                this.titleView.setText(videoInfoList.get(playIndex).title);
            }
            // domain comes from the intent's domain extra and must not be null here, because
            // contains is called on it.
            if (domain.contains("qiyi") || domain.contains("pps")) {
                this.qiyiFlag = true;
            }
            // With AutomSource set to 1, loadSourceLists first copies every alternative source
            // list and then starts playback itself. Otherwise playback starts right away with only
            // the intent's list.
            if (PrefUtils.getInt(VideoPlayerActivity.this, "AutomSource", 0) == 1) {
                this.loadSourceLists();
            } else {
                this.startPlayback(this.playIndex);
            }
        }
    }

    /* 加载首选项设置 */
    @SuppressLint("WrongConstant")
    private void initPreferences() {
        // Preferences live in the private "valnevel" file. The aspect labels 原始比例, 4:3, 16:9 and
        // 默认全屏 map to modes 0 to 3.
        prefs = this.getSharedPreferences("valnevel", Context.MODE_PRIVATE);
        vipState = prefs.getString("vip", "");
        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        String playratio = prefs.getString("play_ratio", "默认全屏");
        // default:默认全屏 窗口比例变量值
        if ("原始比例".equals(playratio)) {
            aspectRatio = 0;
        } else if ("4:3".equals(playratio)) {
            aspectRatio = 1;
        } else if ("16:9".equals(playratio)) {
            aspectRatio = 2;
        } else if ("默认全屏".equals(playratio)) {
            aspectRatio = 3;
        }
        // The order matters. inflatePopups must come before initViews, which looks up controls
        // inside controlView and timeView. initViews must come before initListeners and
        // initPlayerListeners, which attach to menuButton, seekBar and videoView.
        initHwDecode();
        initPrePlay();
        initDisplayMetrics();
        this.inflatePopups();
        this.initViews();
        this.initListeners();
        this.initPlayerListeners();
        // The background thread created here is the one PlaybackHandler runs on; onResume replaces
        // it after onStop quits it.
        this.handlerThread = new HandlerThread("event handler thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        this.handlerThread.start();
        this.playbackHandler = new PlaybackHandler(this.handlerThread
                .getLooper());
    }

    /**
     * mIsHwDecode 0 selects software decoding; any other value, including the missing-key default
     * of 1, selects hardware decoding.
     */
    final void initHwDecode() {
        if (this.prefs.getInt("mIsHwDecode", 1) == 0) {
            hwDecodeFlag = false;
            hwDecodeMode = 0;
        } else {
            hwDecodeFlag = true;
            hwDecodeMode = 1;
        }
    }

    /**
     * Any nonzero playPre value gives prePlayMode 1; playPreFlag keeps the raw value for the key
     * handlers.
     */
    final void initPrePlay() {
        this.playPreFlag = this.prefs.getInt("playPre", 0);
        if (playPreFlag == 0) {
            prePlayMode = 0;
        } else {
            prePlayMode = 1;
        }
    }

    private void initViews() {
        // The seek bar, time labels, menu button and play button live in the control popup's
        // layout; the clock and title live in the time popup's layout; the rest are in the
        // activity layout.
        this.logoView = (ImageView) this.findViewById(R.id.type_logo);
        this.seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
        this.currentTimeView = (TextView) controlView
                .findViewById(R.id.tv_currentTime);
        this.totalTimeView = (TextView) controlView
                .findViewById(R.id.tv_totalTime);
        this.menuButton = (TextView) controlView.findViewById(R.id.tv_menu);
        this.playStatusButton = (ImageButton) controlView
                .findViewById(R.id.ib_playStatus);
        this.playStatusButton.setOnClickListener(this);
        this.progressBar = (PlayerProgressBar) this
                .findViewById(R.id.progressBar);
        this.progressTimeView = (TextView) this
                .findViewById(R.id.tv_progress_time);
        this.speedView = (TextView) this.findViewById(R.id.tv_mv_speed);
        this.clockView = (TextView) this.timeView.findViewById(R.id.tv_time);
        this.titleView = (TextView) this.timeView.findViewById(R.id.tv_mv_name);
        this.progressBar.setVisibility(View.GONE);

        // The native player libraries are loaded before the IjkVideoView is looked up and
        // configured.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.videoView = (IjkVideoView) findViewById(R.id.i_video_view);
        videoView.setHudView((TableLayout)findViewById(R.id.hubview));
        // Only 0 and 1 are applied; any other stored value leaves the view's own decode default in
        // place.
        int Decode = this.prefs.getInt("mIsHwDecode", 1);
        if (Decode == 0) {
            videoView.setDecode(false);
        } else if (Decode == 1){
            videoView.setDecode(true);
        }
    }

    private void inflatePopups() {
        this.controlView = this.getLayoutInflater().inflate(
                R.layout.mv_media_controler, null);
        this.controlPopup = new PopupWindow(this.controlView);
        this.timeView = this.getLayoutInflater().inflate(
                R.layout.mv_media_time_controler, null);
        this.timePopup = new PopupWindow(this.timeView);
    }

    private void initListeners() {
        this.menuButton.setOnClickListener(new PlayerClickListener(this));
        this.gestureDetector = new GestureDetector(new PlayerGestureListener(
                this));
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    private void initPlayerListeners() {
        videoView.setOnPlayingBufferCacheListener(new BufferingUpdateListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
    }

    /**
     * The display size sets the popup widths and the gesture split at half the width.
     */
    private void initDisplayMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        VideoPlayerActivity.popupUnit = screenHeight / 4;
    }

    /**
     * Shows the time popup at the top and the controls at the bottom, sized from popupUnit, and
     * schedules ACTION_HIDE_CONTROLS 6000 ms later. The clock text is refreshed each time the
     * popups are shown.
     */
    final void showControls() {
        if (this.videoView != null) {
            this.clockView.setText(ToastUtil.getCurrentTime(":"));
            this.timePopup.setAnimationStyle(R.style.AnimationTimeFade);
            this.timePopup.showAtLocation(this.videoView, Gravity.TOP, 0, 0);
            this.controlPopup.setAnimationStyle(R.style.AnimationFade);
            this.controlPopup.showAtLocation(this.videoView, Gravity.BOTTOM, 0,
                    0);
            this.timePopup.update(0, 0, this.screenWidth, VideoPlayerActivity.popupUnit / 3);
            this.controlPopup.update(0, 0, this.screenWidth, VideoPlayerActivity.popupUnit / 2);
            this.controlsShown = true;
            this.playerHandler.sendEmptyMessageDelayed(ACTION_HIDE_CONTROLS, 6000L);
        }
    }

    /**
     * Both popups are dismissed together, judged by the control popup alone.
     */
    final void hideControls() {
        if (this.controlPopup != null && this.controlPopup.isShowing()) {
            this.controlPopup.dismiss();
            this.timePopup.dismiss();
            this.controlsShown = false;
        }
    }

    final void cancelHideControls() {
        this.playerHandler.removeMessages(ACTION_HIDE_CONTROLS);
    }

    /**
     * Drops any pending hide and starts a fresh 6000 ms countdown, so the controls stay up 6 s
     * after the last interaction.
     */
    final void resetHideTimer() {
        this.cancelHideControls();
        this.playerHandler.sendEmptyMessageDelayed(ACTION_HIDE_CONTROLS, 6000L);
    }

    /**
     * menuPopup exists only after createMenuPopup has run; until then a toast is shown instead.
     * The adapter is rebuilt on every show from menu list 0. The popup is placed at the top right,
     * sm_350 wide and the full screen height.
     */
    final void showMenu() {
        if (this.menuPopup != null) {
            this.menuAdapter = new MenuAdapter<>(this, ListUtil.getMenuList(0),
                    7, menuShownFlag);
            this.menuListView.setAdapter(this.menuAdapter);
            this.menuPopup.setAnimationStyle(R.style.AnimationMenu);
            this.menuPopup
                    .showAtLocation(this.videoView, Gravity.TOP | Gravity.RIGHT, 0, 0);
            this.menuPopup.update(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_350),
                    this.screenHeight);
            this.menuOpenFlag = true;
            this.menuShownFlag = false;
        } else {
            ToastUtil.showToast(this, "视频菜单加载未完成", R.drawable.toast_shut);
        }
    }

    /* 处理视频菜单列表 */
    final void dismissMenu() {
        if (this.menuPopup != null && this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
        }
    }

    /* UI事件处理函数 */
    void onPlayerMessage(Message msg) {
        // Null messages are ignored; unknown codes fall through without effect.
        if (msg != null)
            switch (msg.what) {
                case ACTION_SEEK_PROGRESS:
                    this.progressTimeView.setVisibility(View.GONE);
                    break;
                case ACTION_SEEK_MASK:
                    this.dismissMenu();
                    break;
                // Runs onPlayerResume and then clears autoPlayFlag.
                case ACTION_AUTO_START:
                    onPlayerResume();
                    autoPlayFlag = false;
                    break;
                case ACTION_HIDE_CONTROLS:
                    hideControls();
                    break;
                // Used when no playable address exists: shows the no-data toast, stops and closes
                // the activity.
                case ACTION_PLAY_STATUS:
                    ToastUtil.showResToast(this, R.string.str_no_data_error,
                            R.drawable.toast_err);
                    videoView.stopPlayback();
                    finish();
                    break;
                case ACTION_UPDATE_PROGRESS: {
                    // Repeats itself every 200 ms until something removes ACTION_UPDATE_PROGRESS,
                    // such as pause, a key seek or onStop. Positions are shown in whole seconds;
                    // for example, 125400 ms appears as 00:02:05 with the seek bar at 125.
                    int position = videoView.getCurrentPosition();
                    videoDuration = videoView.getDuration();
                    this.setTimeText(currentTimeView, position / 1000);
                    setTimeText(totalTimeView, videoDuration / 1000);
                    seekBar.setMax(videoDuration / 1000);
                    seekBar.setProgress(position / 1000);
                    resumeTime = position;
                    playerHandler.sendEmptyMessageDelayed(
                            ACTION_UPDATE_PROGRESS, 200L);
                    break;
                }
                case ACTION_ERROR:
                    // Error fallback, stage one: while numbered client servers remain, the same
                    // vodUrl is retried against clientUrl with clientId + 1 appended, for example
                    // "1" when clientId is 0.
                    if (clientId < maxClientCount) {
                        this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                        this.buildPlayUrl(clientUrl + Integer.toString(clientId + 1));
                    } else {
                        // Stage two walks the sources in fixed order, ltnb first and other last. A
                        // source is skipped when its link is null, its flag is already 1, or its
                        // tag equals domain. Each attempt marks the source as tried and returns,
                        // so one error triggers exactly one new request.
                        autoPlayFlag = true;
                        if (ltnbLink != null && ltnbFlag != 1
                                && !domain.equals(ltnbTag)) {
                            ltnbFlag = 1;
                            this.vodUrl = ltnbLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (renrenmiLink != null && renrenmiFlag != 1
                                && !domain.equals(renrenmiTag)) {
                            renrenmiFlag = 1;
                            this.vodUrl = renrenmiLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (rxLink != null && rxFlag != 1
                                && !domain.equals(rxTag)) {
                            rxFlag = 1;
                            this.vodUrl = rxLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (cl4kLink != null && cl4kFlag != 1
                                && !domain.equals(cl4kTag)) {
                            cl4kFlag = 1;
                            this.vodUrl = cl4kLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (xfyunLink != null && xfyunFlag != 1
                                && !domain.equals(xfyunTag)) {
                            xfyunFlag = 1;
                            this.vodUrl = xfyunLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (youkuLink != null && youkuFlag != 1
                                && !domain.equals(youkuTag)) {
                            youkuFlag = 1;
                            this.vodUrl = youkuLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (qiyiLink != null && qiyiSwitchFlag != 1
                                && !domain.equals(qiyiTag)) {
                            qiyiSwitchFlag = 1;
                            this.vodUrl = qiyiLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (qqLink != null && qqFlag != 1
                                && !domain.equals(qqTag)) {
                            qqFlag = 1;
                            this.vodUrl = qqLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (mgtvLink != null && mgtvFlag != 1
                                && !domain.equals(mgtvTag)) {
                            mgtvFlag = 1;
                            this.vodUrl = mgtvLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (pptvLink != null && pptvFlag != 1
                                && !domain.equals(pptvTag)) {
                            pptvFlag = 1;
                            this.vodUrl = pptvLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (sohuLink != null && sohuFlag != 1
                                && !domain.equals(sohuTag)) {
                            sohuFlag = 1;
                            this.vodUrl = sohuLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (letvLink != null && letvFlag != 1
                                && !domain.equals(letvTag)) {
                            letvFlag = 1;
                            this.vodUrl = letvLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (bilibiliLink != null && bilibiliFlag != 1
                                && !domain.equals(bilibiliTag)) {
                            bilibiliFlag = 1;
                            this.vodUrl = bilibiliLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (m1905Link != null && m1905Flag != 1
                                && !domain.equals(m1905Tag)) {
                            m1905Flag = 1;
                            this.vodUrl = m1905Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (xiguaLink != null && xiguaFlag != 1
                                && !domain.equals(xiguaTag)) {
                            xiguaFlag = 1;
                            this.vodUrl = xiguaLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (cctvLink != null && cctvFlag != 1
                                && !domain.equals(cctvTag)) {
                            cctvFlag = 1;
                            this.vodUrl = cctvLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (cntvLink != null && cntvFlag != 1
                                && !domain.equals(cntvTag)) {
                            cntvFlag = 1;
                            this.vodUrl = cntvLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (yidongLink != null && yidongFlag != 1
                                && !domain.equals(yidongTag)) {
                            yidongFlag = 1;
                            this.vodUrl = yidongLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (wasuLink != null && wasuFlag != 1
                                && !domain.equals(wasuTag)) {
                            wasuFlag = 1;
                            this.vodUrl = wasuLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (funshionLink != null && funshionFlag != 1
                                && !domain.equals(funshionTag)) {
                            funshionFlag = 1;
                            this.vodUrl = funshionLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (dbm3u8Link != null && dbm3u8Flag != 1
                                && !domain.equals(dbm3u8Tag)) {
                            dbm3u8Flag = 1;
                            this.vodUrl = dbm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (tkm3u8Link != null && tkm3u8Flag != 1
                                && !domain.equals(tkm3u8Tag)) {
                            tkm3u8Flag = 1;
                            this.vodUrl = tkm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (bjm3u8Link != null && bjm3u8Flag != 1
                                && !domain.equals(bjm3u8Tag)) {
                            bjm3u8Flag = 1;
                            this.vodUrl = bjm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (kbm3u8Link != null && kbm3u8Flag != 1
                                && !domain.equals(kbm3u8Tag)) {
                            kbm3u8Flag = 1;
                            this.vodUrl = kbm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (hnm3u8Link != null && hnm3u8Flag != 1
                                && !domain.equals(hnm3u8Tag)) {
                            hnm3u8Flag = 1;
                            this.vodUrl = hnm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (wjm3u8Link != null && wjm3u8Flag != 1
                                && !domain.equals(wjm3u8Tag)) {
                            wjm3u8Flag = 1;
                            this.vodUrl = wjm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (sdm3u8Link != null && sdm3u8Flag != 1
                                && !domain.equals(sdm3u8Tag)) {
                            sdm3u8Flag = 1;
                            this.vodUrl = sdm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (ukm3u8Link != null && ukm3u8Flag != 1
                                && !domain.equals(ukm3u8Tag)) {
                            ukm3u8Flag = 1;
                            this.vodUrl = ukm3u8Link;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        if (otherLink != null && otherFlag != 1
                                && !domain.equals(otherTag)) {
                            otherFlag = 1;
                            this.vodUrl = otherLink;
                            this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
                            this.buildPlayUrl(clientUrl);
                            return;
                        }
                        // Stage three, with no source left: fktype 0 asks the user through a
                        // dialog; any other value, including the default 1, shows a toast and
                        // moves on by itself.
                        if (prefs.getInt("fktype", 1) == 0) {
                            showNoticeDialog("非常抱歉 " + vodName + "-"
                                    + videoInfoList.get(playIndex).title + " 视频异常,已为您上报!", this);
                        } else {
                            ToastUtil.showToast(this, "非常抱歉 " + vodName + "-"
                                            + videoInfoList.get(playIndex).title + " 视频异常,已为您上报!",
                                    R.drawable.toast_err);
                            // Moves to the next episode with all source flags cleared, or stops
                            // and finishes after the last one; for example, with 12 episodes and
                            // playIndex 11 the player closes.
                            int videoNum = this.videoInfoList.size();
                            int episodeIndex = playIndex;
                            if (videoNum > episodeIndex + 1) {
                                // 初始化切换集数重复播放变量
                                ltnbFlag = 0;
                                renrenmiFlag = 0;
                                rxFlag = 0;
                                cl4kFlag = 0;
                                xfyunFlag = 0;
                                youkuFlag = 0;
                                qiyiSwitchFlag = 0;
                                qqFlag = 0;
                                mgtvFlag = 0;
                                pptvFlag = 0;
                                sohuFlag = 0;
                                letvFlag = 0;
                                bilibiliFlag = 0;
                                m1905Flag = 0;
                                xiguaFlag = 0;
                                cctvFlag = 0;
                                cntvFlag = 0;
                                yidongFlag = 0;
                                wasuFlag = 0;
                                funshionFlag = 0;
                                dbm3u8Flag = 0;
                                tkm3u8Flag = 0;
                                bjm3u8Flag = 0;
                                kbm3u8Flag = 0;
                                hnm3u8Flag = 0;
                                wjm3u8Flag = 0;
                                sdm3u8Flag = 0;
                                ukm3u8Flag = 0;
                                otherFlag = 0;
                                this.playIndex = episodeIndex + 1;
                                this.currentIndex = this.playIndex;
                                this.exitTime = 0;
                                this.resumeTime = 0;
                                this.loadVideoUrls(currentIndex);
                                switchToEpisode(playIndex);
                                videoView.start();
                            } else {
                                videoView.stopPlayback();
                                finish();
                            }
                        }
                        // 视频跳转异常上传服务器
                        Map<String, String> header = new HashMap<String, String>();
                        // 用户认证信息
                        String Authorization = PrefUtils.getString(VideoPlayerActivity.this, "Authorization", "");
                        // The stored Authorization value has its first 16 characters dropped and
                        // the rest Base64-decoded twice with flag 1 (NO_PADDING). A stored value
                        // shorter than 16 characters, including the empty default, makes substring
                        // throw.
                        header.put("Authorization", new String(Base64.decode(Base64.decode(Authorization.substring(16), 1), 1)));
                        // The report is sent in both the dialog and toast cases and carries the
                        // title, last address, domain and user name, each URI-encoded.
                        HttpUtil.sendRequest(this.feedbackUrl + "/?series=" + Uri.encode(vodName
                                + "-" + videoInfoList.get(playIndex).title)
                                + "&url=" + Uri.encode(lastUrl) + "&domain=" + Uri.encode(domain)
                                + "&user=" + Uri.encode(prefs.getString("userName", "")), null, null, header);
                    }
                    break;
            }
    }

    /**
     * The positive button is handled by NextVideoDialogListener and the negative one by
     * ExitDialogListener; the dialog is built and shown immediately.
     */
    private void showNoticeDialog(String str, Context context) {
        AlertDialogBuilder customBuilder = new AlertDialogBuilder(context);
        customBuilder.setTitle("温馨提示");
        customBuilder.setMessage(str);
        customBuilder.setPositiveButton("继续播放下一集", new NextVideoDialogListener(this));
        customBuilder.setNegativeButton("不想再看了", new ExitDialogListener(this));
        customBuilder.create().show();
    }

    /**
     * Formats a count of seconds as HH:MM:SS; for example, 3725 gives hour 1, minute 2 and second
     * 5, shown as 01:02:05. Hours are not wrapped, so 100 hours shows as 100.
     */
    private void setTimeText(TextView view, int position) {
        int second = position % 3600 % 60;
        int minute = position % 3600 / 60;
        int hour = position / 3600;
        view.setText(String.format("%02d:%02d:%02d", hour, minute, second));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key-up completes a pending arrow-key seek. It seeks to resumeTime, restarts the
        // progress tick and the hide timer, then clears seekingFlag.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (this.seekingFlag) {
                this.resetHideTimer();
                videoView.seekTo(this.resumeTime);
                this.playerHandler.sendEmptyMessage(ACTION_UPDATE_PROGRESS);
                this.seekingFlag = false;
            }
            return super.dispatchKeyEvent(event);
        } else {
            switch (event.getKeyCode()) {
                // Back needs two presses within 2000 ms; the first only shows a prompt and
                // consumes the event.
                case KeyEvent.KEYCODE_BACK: {
                    this.hideControls();
                    final long nowTime = System.currentTimeMillis();
                    if (nowTime - this.lastKeyTime > 2000L) {
                        ToastUtil
                                .showToast(this, "再按一次退出播放",
                                        R.drawable.toast_err);
                        this.lastKeyTime = nowTime;
                        return true;
                    } else {
                        // 更新收藏播放时间
                        exitTime = videoView.getCurrentPosition();
                        if (exitTime != 0) {
                            Album album = new Album();
                            album.setAlbumId(this.videoId);
                            album.setAlbumSourceType(this.sourceId);
                            album.setCollectionTime(exitTime);
                            album.setPlayIndex(playIndex);
                            album.setAlbumPic(this.albumPic);
                            album.setAlbumType(this.vodType);
                            album.setAlbumTitle(this.vodName);
                            album.setAlbumState("观看:" + exitTime / 1000 + "秒");
                            album.setNextLink(this.nextLink);
                            album.setTime(String.valueOf(nowTime));
                            album.setTypeId(2);
                            albumDao.add(album);
                            LogUtil.info("vodtrace", "退出时间点=" + exitTime + "...videoId==" + videoId);
                            LogUtil.debug("VideoPlayerActivity", "存入数据库=+videoId"
                                    + videoId + "---sourceId="
                                    + this.getString(Integer.parseInt(sourceId))
                                    + "----collectionTime=" + exitTime);
                        }
                        this.pausedFlag = true;
                        finish();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // With playPre set, down lowers the music volume and shows the system volume
                    // UI. Otherwise a second press within 5000 ms of the prompt advances one
                    // episode; the episode changes only when the player is not idle.
                    if (playPreFlag != 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } else {
                        final long nowTime1 = System.currentTimeMillis();
                        if (nowTime1 - this.lastKeyTime <= 5000L) {
                            if (this.videoInfoList.size() > this.playIndex + 1) {
                                if (playerState != PlayerState.PLAYER_IDLE) {
                                    this.playIndex = this.playIndex + 1;
                                    this.currentIndex = this.playIndex;
                                    this.loadVideoUrls(currentIndex);
                                    this.switchToEpisode(this.playIndex);
                                }
                                if (!this.controlsShown) {
                                    this.showControls();
                                }
                                this.uiHandler.sendEmptyMessage(ACTION_PLAY_NEXT);
                            } else {
                                ToastUtil.showToast(this, "已经是最后一集了！！！", R.drawable.toast_shut);
                            }
                        } else {
                            ToastUtil.showResToast(this, R.string.vod_onpressed_play_next,
                                    R.drawable.toast_smile);
                            // Only the prompt press updates lastKeyTime; while the window lasts,
                            // each further press switches again.
                            this.lastKeyTime = nowTime1;
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Mirror of the down key with a 2000 ms window. It steps back one episode and
                    // refuses at index 0.
                    if (playPreFlag != 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } else {
                        final long nowTime = System.currentTimeMillis();
                        if (nowTime - this.lastKeyTime <= 2000L) {
                            if (this.playIndex > 0) {
                                if (playerState != PlayerState.PLAYER_IDLE) {
                                    this.playIndex = this.playIndex - 1;
                                    this.currentIndex = this.playIndex;
                                    this.loadVideoUrls(currentIndex);
                                    this.switchToEpisode(this.playIndex);
                                }
                                if (!this.controlsShown) {
                                    this.showControls();
                                }
                                this.uiHandler.sendEmptyMessage(ACTION_PLAY_NEXT);
                            } else {
                                ToastUtil.showResToast(this, R.string.vod_onpressed_play_frist,
                                        R.drawable.toast_shut);
                            }
                        } else {
                            ToastUtil.showResToast(this, R.string.vod_onpressed_play_last,
                                    R.drawable.toast_smile);
                            this.lastKeyTime = nowTime;
                            return true;
                        }
                    }
                    break;
                }
                // Arrow keys move only resumeTime and the seek bar; the real seek waits for the
                // key-up.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!this.controlsShown) {
                        this.showControls();
                    }
                    this.seekForward();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!this.controlsShown) {
                        this.showControls();
                    }
                    this.seekBackward();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (!this.controlsShown) {
                        this.showControls();
                    }
                    // Toggles play and pause and swaps the button icon. The progress tick runs
                    // only while playing.
                    if (!videoView.isPlaying()) {
                        videoView.start();
                        this.playerHandler.sendEmptyMessage(ACTION_UPDATE_PROGRESS);
                        this.playStatusButton
                                .setImageResource(R.drawable.media_pause);
                    } else {
                        videoView.pause();
                        this.playerHandler.removeMessages(ACTION_UPDATE_PROGRESS);
                        this.playStatusButton
                                .setImageResource(R.drawable.media_playstatus);
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                    this.hideControls();
                    this.showMenu();
                    break;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Moves the target 30 s forward, or to 1 s before the end when less than 30 s would remain.
     * For example, with a 600000 ms length and a target of 580000 ms, only 20 s remain, so the
     * target becomes 599000.
     */
    private void seekForward() {
        int duration = this.videoDuration / 1000;
        int position = this.resumeTime / 1000;
        if (duration - position > 30) {
            resumeTime += 30000;
        } else {
            resumeTime = videoDuration - 1000;
        }
        this.seekingFlag = true;
        this.cancelHideControls();
        this.playerHandler.removeMessages(ACTION_UPDATE_PROGRESS);
        this.seekBar.setProgress(resumeTime / 1000);
    }

    /**
     * Moves the target 30 s back without going below 0; for example, 20000 ms becomes 0 and 45000
     * ms becomes 15000.
     */
    private void seekBackward() {
        if (resumeTime > 30000) {
            resumeTime -= 30000;
        } else {
            resumeTime = 0;
        }
        this.seekingFlag = true;
        this.cancelHideControls();
        this.playerHandler.removeMessages(ACTION_UPDATE_PROGRESS);
        this.seekBar.setProgress(resumeTime / 1000);
    }

    /**
     * For sourceType "link", an entry is picked from mediaList, falling back to the first entry
     * when position is out of range. An empty address triggers ACTION_PLAY_STATUS. Otherwise the
     * state is forced to idle and any queued ACTION_PLAY_URL is replaced by one new message. Other
     * source types are resolved on a FetchVodUrlThread. sourceType must not be null when the list
     * has entries.
     */
    final void selectMediaSource(int position) {
        if (mediaList != null && mediaList.size() > 0) {
            LogUtil.debug("VideoPlayerActivity", "medialist==" + mediaList.size());
            if (this.sourceType.equals("link")) {
                if (position < mediaList.size()) {
                    this.pendingUrl = mediaList.get(position).getMediaurl();
                } else {
                    this.pendingUrl = mediaList.get(0).getMediaurl();
                }
                LogUtil.info("VideoPlayerActivity", "chooseSource中mVideoSource="
                        + pendingUrl);
                if (this.pendingUrl == null || "".equals(pendingUrl)) {
                    this.playerHandler.sendEmptyMessage(ACTION_PLAY_STATUS);
                } else {
                    this.playerState = PlayerState.PLAYER_IDLE;
                    if (this.playbackHandler.hasMessages(ACTION_PLAY_URL)) {
                        this.playbackHandler.removeMessages(ACTION_PLAY_URL);
                    }
                    this.playbackHandler.sendEmptyMessage(ACTION_PLAY_URL);
                    LogUtil.debug("VideoPlayerActivity", "播放Url===" + pendingUrl);
                }
            } else {
                (new FetchVodUrlThread(this, position)).start();
            }
        } else {
            ToastUtil.showResToast(this, R.string.str_no_data_error,
                    R.drawable.toast_smile);
            if (this.playerState != PlayerState.PLAYER_IDLE) {
                videoView.stopPlayback();
            }
            finish();
        }
    }

    /* 
     * 重置控制条进度内容
     */
    final void resetProgressViews() {
        // Sets both time labels to 00:00:00 and the seek bar to 0.
        this.setTimeText(this.currentTimeView, 0);
        this.setTimeText(this.totalTimeView, 0);
        this.seekBar.setProgress(0);
    }

    /**
     * Builds the settings menu popup. Making it focusable lets the list receive remote keys, which
     * PlayerKeyListener handles, while item choices go to PlayerMenuItemListener.
     */
    public void createMenuPopup() {
        View menuView = View
                .inflate(this, R.layout.mv_controler_menu, null);
        this.menuListView = (ListView) menuView
                .findViewById(R.id.media_controler_menu);
        this.menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.menuPopup.setOutsideTouchable(true);
        this.menuPopup.setTouchable(true);
        this.menuPopup.setFocusable(true);
        this.menuListView.setOnItemClickListener(new PlayerMenuItemListener(
                this));
        this.menuListView.setOnKeyListener(new PlayerKeyListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Distances are measured from the ACTION_DOWN point. coef is the ratio of vertical to
        // horizontal movement, and xgesturesize is the horizontal movement in centimetres (pixels
        // / xdpi × 2.54). A purely vertical drag gives coef infinity, and no movement gives NaN,
        // which fails every comparison below.
        gestureDetector.onTouchEvent(event);
        float y_changed;
        float x_changed;
        float coef;
        DisplayMetrics screen = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(screen);
        if (this.screenMinSize == 0) {
            this.screenMinSize = Math.min(screen.widthPixels, screen.heightPixels);
        }

        y_changed = event.getRawY() - this.startY;
        x_changed = event.getRawX() - this.startX;
        coef = Math.abs(y_changed / x_changed);
        float xgesturesize = ((x_changed / screen.xdpi) * 2.54f);

        LogUtil.verbose("vodtrace", "y_changed=" + y_changed + "...x_changed="
                + x_changed + "...coef=" + coef + "...xgesturesize=" + xgesturesize);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.verbose("VideoPlayerActivity", "MotionEvent.ACTION_MOVE.......");
                // Mostly vertical drags (coef above 2) on the right half of the screen change the
                // volume; the left half has no action.
                if (coef > 2) {
                    if (startX > screenWidth / 2) {
                        adjustVolumeByGesture(y_changed);
                    } else if (startX < screenWidth / 2) {

                    }
                }
                // A seek preview is shown on every move, but the seek is applied only on
                // ACTION_UP.
                adjustSeekByGesture(coef, xgesturesize, false);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.verbose("VideoPlayerActivity", "MotionEvent.ACTION_UP.......");
                adjustSeekByGesture(coef, xgesturesize, true);
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtil.verbose("VideoPlayerActivity", "MotionEvent.ACTION_DOWN.......");
                // A new touch clears the gesture mode and records the start point, stream volume
                // range and brightness.
                gestureMode = GESTURE_MODE_NONE;
                startY = event.getRawY();
                startX = event.getRawX();
                maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 最大音量
                startVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
                startBrightness = ToastUtil.getBrightness(this);
                break;
        }
        return true;
    }

    private float startBrightness;
    private int screenMinSize;

    /**
     * Sets the volume from the vertical drag as a share of the shorter screen side; dragging up
     * raises it. For example, with screenMinSize 1080 and maxVolume 15, dragging up 360 pixels
     * gives delta 5, and the result is clamped to between 0 and 15.
     */
    private void adjustVolumeByGesture(float y_changed) {
        if (gestureMode == GESTURE_MODE_NONE
                || gestureMode == GESTURE_MODE_VOLUME) {
            gestureMode = GESTURE_MODE_VOLUME;
            int delta = -(int) (((y_changed / screenMinSize) * maxVolume));
            int vol = Math.min(Math.max(startVolume + delta, 0), maxVolume);
            LogUtil.info("doVolumeTouch", "vol====" + vol + "...delta=" + delta);
            if (delta != 0) {
                // Icon choice: below 1 shows mute, below half the maximum shows low, and otherwise
                // high; with a maximum of 15, the split is at 7.
                if (vol < 1) {
                    this.showVolumeToast(
                            R.drawable.mv_ic_volume_mute, maxVolume,
                            vol, true);
                } else if (vol >= 1 && vol < maxVolume / 2) {
                    this.showVolumeToast(
                            R.drawable.mv_ic_volume_low, maxVolume,
                            vol, true);
                } else if (vol >= maxVolume / 2) {
                    this.showVolumeToast(
                            R.drawable.mv_ic_volume_high, maxVolume,
                            vol, true);
                }
            }
        }
    }

    /**
     * Acts only on mostly horizontal drags (coef at most 0.5) of at least 1 cm. The jump in ms is
     * sign × (600000 × (size/8)^4 + 3000). A 4 cm drag gives 0.0625 × 600000 + 3000 = 40500 ms, so
     * 40 s; a 1 cm drag gives about 3146 ms, so 3 s.
     */
    private void adjustSeekByGesture(float coef, float gesturesize, boolean seek) {
        if (coef <= 0.5 && Math.abs(gesturesize) >= 1) {
            if (gestureMode == GESTURE_MODE_NONE
                    || gestureMode == GESTURE_MODE_SEEK) {
                gestureMode = GESTURE_MODE_SEEK;
                int time = videoView.getCurrentPosition() / 1000;
                int jump;
                double jump2;
                jump2 = Math.signum(gesturesize) * (600000 * Math.pow((gesturesize / 8f), 4) + 3000);
                jump = (int) (jump2 / 1000);
                LogUtil.info("doSeekTouch", "jump=" + jump);
                if (jump > 0 && ((time + jump) > videoDuration)) {
                    jump = videoDuration - time;
                }
                // A backward jump never goes before 0; for example, at 5 s a −40 s jump becomes
                // −5.
                if (jump < 0 && ((time + jump) < 0))
                    jump = -time;
                if (videoDuration > 0) {
                    this.progressTimeView.setVisibility(View.VISIBLE);
                    this.setTimeText(this.progressTimeView, time + jump);
                    // The preview label is hidden by ACTION_SEEK_PROGRESS 2000 ms after the last
                    // move, because each move pushes the hide back.
                    this.playerHandler.removeMessages(ACTION_SEEK_PROGRESS);
                    this.playerHandler.sendEmptyMessageDelayed(ACTION_SEEK_PROGRESS, 2000);
                    if (seek) {
                        // On release, a target past the end moves to the next episode with all
                        // source flags cleared, or shows a toast on the last episode. Otherwise it
                        // seeks and restarts the progress tick.
                        if (((time + jump) * 1000) > videoDuration) {
                            int videoNum = this.videoInfoList.size();
                            int episodeIndex = playIndex;
                            if (videoNum > episodeIndex + 1) {
                                // 初始化切换集数重复播放变量
                                ltnbFlag = 0;
                                renrenmiFlag = 0;
                                rxFlag = 0;
                                cl4kFlag = 0;
                                xfyunFlag = 0;
                                youkuFlag = 0;
                                qiyiSwitchFlag = 0;
                                qqFlag = 0;
                                mgtvFlag = 0;
                                pptvFlag = 0;
                                sohuFlag = 0;
                                letvFlag = 0;
                                bilibiliFlag = 0;
                                m1905Flag = 0;
                                xiguaFlag = 0;
                                cctvFlag = 0;
                                cntvFlag = 0;
                                yidongFlag = 0;
                                wasuFlag = 0;
                                funshionFlag = 0;
                                dbm3u8Flag = 0;
                                tkm3u8Flag = 0;
                                bjm3u8Flag = 0;
                                kbm3u8Flag = 0;
                                hnm3u8Flag = 0;
                                wjm3u8Flag = 0;
                                sdm3u8Flag = 0;
                                ukm3u8Flag = 0;
                                otherFlag = 0;
                                this.playIndex = episodeIndex + 1;
                                this.currentIndex = this.playIndex;
                                this.exitTime = 0;
                                this.resumeTime = 0;
                                this.loadVideoUrls(currentIndex);
                                switchToEpisode(this.playIndex);
                                videoView.start();
                            } else {
                                ToastUtil.showToast(this, "已是最后一集,无法使用快进到下一集!", R.drawable.toast_smile);
                            }
                        } else {
                            videoView.seekTo((time + jump) * 1000);
                            this.playerHandler
                                    .sendEmptyMessage(ACTION_UPDATE_PROGRESS);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen play button toggles play and pause like the centre key, showing the
        // controls first.
        switch (v.getId()) {
            case R.id.ib_playStatus:
                if (!controlsShown) {
                    this.showControls();
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    this.playerHandler.removeMessages(ACTION_UPDATE_PROGRESS);
                    this.playStatusButton.setImageResource(R.drawable.media_playstatus);
                } else {
                    videoView.start();
                    this.playerHandler.sendEmptyMessage(ACTION_UPDATE_PROGRESS);
                    this.playStatusButton.setImageResource(R.drawable.media_pause);
                }
                break;
        }
    }

    // 处理视频窗口方向比例大小
    public void applyVideoLayout(int videoSize) {
        if (videoView.getWindowToken() != null) {
            Rect rect = new Rect();
            videoView.getWindowVisibleDisplayFrame(rect);
            double displayHeight = (rect.bottom - rect.top);
            double displayWidth = (rect.right - rect.left);
            String display = "diplay = " + displayWidth + ":"
                    + displayHeight;
            if (displayHeight > 0 && displayWidth > 0) {
                int mVideoHeight = videoView.getVideoHeight();
                int mVideoWidth = videoView.getVideoWidth();
                if (speedLevel == 0) {
                    setPlaybackSpeed(0.5F);
                    ToastUtil.showToast(this, "正在进行0.5倍速度播放",
                            R.drawable.toast_smile);
                }
                if (speedLevel == 1) {
                    setPlaybackSpeed(0.75F);
                    ToastUtil.showToast(this, "正在进行0.75倍速度播放",
                            R.drawable.toast_smile);
                }
                if (speedLevel == 2) {
                    setPlaybackSpeed(1.0F);
                }
                if (speedLevel == 3) {
                    setPlaybackSpeed(1.25F);
                    ToastUtil.showToast(this, "正在进行1.25倍速度播放",
                            R.drawable.toast_smile);
                }
                if (speedLevel == 4) {
                    setPlaybackSpeed(1.5F);
                    ToastUtil.showToast(this, "正在进行1.5倍速度播放",
                            R.drawable.toast_smile);
                }
                if (speedLevel == 5) {
                    setPlaybackSpeed(2.0F);
                    ToastUtil
                            .showToast(this, "正在进行2倍速度播放", R.drawable.toast_smile);
                }
                if (mVideoHeight > 0 && mVideoWidth > 0) {
                    LogUtil.info("VideoPlayerActivity", "mVideoHeight="
                            + mVideoHeight + "....mVideoWidth" + mVideoWidth);
                    ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                    switch (videoSize) {
                        // Mode 0 fits the whole video while keeping its shape. For example, on a
                        // 1920×1080 display, a 1440×1080 video is narrower (1.33 < 1.78), so the
                        // height stays 1080 and the width becomes 1440.
                        case 0:
                            if (displayWidth / displayHeight < (double) mVideoWidth
                                    / mVideoHeight) {
                                lp.width = (int) displayWidth;
                                lp.height = (int) (displayWidth * mVideoHeight / mVideoWidth);
                            } else {
                                lp.height = (int) displayHeight;
                                lp.width = (int) (displayHeight * mVideoWidth / mVideoHeight);
                            }
                            videoView.setLayoutParams(lp);
                            break;
                        // Mode 1 draws the largest 4:3 box. On 1920×1080, since 1.78 ≥ 1.33, the
                        // height stays 1080 and the width becomes 1440.
                        case 1:
                            if (displayWidth / displayHeight >= 1.333333333333333D) {
                                lp.height = (int) displayHeight;
                                lp.width = (int) (displayHeight * 4.0D / 3.0D);
                            } else {
                                lp.width = (int) displayWidth;
                                lp.height = (int) (displayWidth * 3.0D / 4.0D);
                            }
                            videoView.setLayoutParams(lp);
                            break;
                        // Mode 2 draws the largest 16:9 box. On 1920×1080, the ratio equals 1.78,
                        // so the result is 1920×1080.
                        case 2:
                            if (displayWidth / displayHeight >= 1.777777777777778D) {
                                lp.height = (int) displayHeight;
                                lp.width = (int) (displayHeight * 16.0D / 9.0D);
                            } else {
                                lp.width = (int) displayWidth;
                                lp.height = (int) (displayWidth * 9.0D / 16.0D);
                            }
                            videoView.setLayoutParams(lp);
                            break;
                        // Mode 3 uses the full width with the video's own shape. A 4:3 video on
                        // 1920 width becomes 1440 high, which can be taller than the display.
                        case 3:
                            lp.width = (int) displayWidth;
                            lp.height = (int) (displayWidth * mVideoHeight
                                    / mVideoWidth);
                            videoView.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    /**
     * When volume is true, the music stream is set to cur_volume; otherwise the value goes to
     * ToastUtil.setBrightness. One Toast and its layout are inflated once and reused, and later
     * calls only update the icon and progress.
     */
    private void showVolumeToast(int resource, int max_volume, int cur_volume,
                                 Boolean volume) {
        if (volume) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur_volume, 0);
        } else {
            ToastUtil.setBrightness(VideoPlayerActivity.this, cur_volume);
        }
        if (this.volumeToast == null) {
            this.volumeToast = new Toast(this);
            View localView = LayoutInflater.from(this).inflate(
                    R.layout.mv_media_volume_controler, null);
            ImageView image_volume = (ImageView) localView.findViewById(R.id.center_image);
            ProgressBar progress_volume = (ProgressBar) localView.findViewById(R.id.center_progress);
            progress_volume.setMax(max_volume);
            progress_volume.setProgress(cur_volume);
            image_volume.setImageResource(resource);
            this.volumeToast.setView(localView);
        } else {
            View localView = this.volumeToast.getView();
            ImageView image_volume = (ImageView) localView.findViewById(R.id.center_image);
            ProgressBar progress_volume = (ProgressBar) localView.findViewById(R.id.center_progress);
            progress_volume.setMax(max_volume);
            progress_volume.setProgress(cur_volume);
            image_volume.setImageResource(resource);
        }
        this.volumeToast.setGravity(Gravity.CENTER, 0, 0);
        this.volumeToast.setDuration(Toast.LENGTH_SHORT);
        this.volumeToast.show();
    }

    /**
     * Takes a received-bytes and time baseline, runs the ticker at once and shows the speed label.
     * Removing earlier callbacks first keeps a single ticker running.
     */
    final void startSpeedMonitor() {
        this.speedHandler.removeCallbacks(this.speedRunnable);
        this.trafficRxBytes = TrafficStats.getTotalRxBytes();
        this.trafficTime = System.currentTimeMillis();
        this.speedHandler.postDelayed(this.speedRunnable, 0L);
        this.speedView.setVisibility(View.VISIBLE);
    }

    final void stopSpeedMonitor() {
        this.speedHandler.removeCallbacks(this.speedRunnable);
        this.speedView.setVisibility(View.GONE);
    }

    /**
     * Re-reads the decode preference, applies it to the view, sets decodeResetFlag and resumes the
     * view. It then resets the position counters and posts the title, buffering and content
     * messages in that order.
     */
    private void onPlayerResume() {
        int Decode = this.prefs.getInt("mIsHwDecode", 1);
        if (Decode == 1) {
            hwDecodeFlag = true;
            hwDecodeMode = 1;
        } else {
            hwDecodeFlag = false;
            hwDecodeMode = 0;
        }
        if (Decode == 1) {
            videoView.setDecode(true);
        } else if (Decode == 0) {
            videoView.setDecode(false);
        }
        this.decodeResetFlag = true;

        videoView.resume();

        this.currentIndex = this.playIndex;
        this.exitTime = 0;
        this.resumeTime = 0;
        this.uiHandler.sendEmptyMessage(ACTION_PLAY_CONTENTTITLE);
        this.uiHandler.sendEmptyMessage(ACTION_START_BUFFERING);
        this.uiHandler.sendEmptyMessage(ACTION_PLAY_CONTENT);
    }

    /**
     * Takes a lock that keeps the screen on at full brightness; ON_AFTER_RELEASE keeps it lit a
     * little longer after release. The title message is posted only when a new lock is taken.
     */
    private void acquireWakeLock() {
        if (this.wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            this.wakeLock.acquire();
            this.uiHandler.sendEmptyMessage(ACTION_PLAY_CONTENTTITLE);
        }
    }

    /**
     * Clearing the field after release lets the next onResume take a new lock.
     */
    private void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    /**
     * The speed is passed to the video view as a multiplier; for example, 1.5F plays at one and a
     * half times normal speed.
     */
    void setPlaybackSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    /**
     * Stores the skip-intro seconds, which take effect on the next episode switch.
     */
    void setJumpTime(String speed) {
        this.jumpSeconds = speed;
    }
    void setDefinition(String speed) {
        this.definitionValue = speed;
    }
    /**
     * Converts seconds to the player's milliseconds; for example, 90 seeks to 90000.
     */
    final void seekToSeconds(int position) {
        videoView.seekTo(position * 1000);
    }
    /**
     * Loads logoUrl into the logo view with Glide and makes the view visible.
     */
    final void loadLogo(){
        Glide.with(this).load(this.logoUrl).into(this.logoView);
        this.logoView.setVisibility(View.VISIBLE);
    }

    /**
     * Playback lifecycle as seen by PlaybackHandler; only PLAYER_IDLE lets a new load start
     * without waiting.
     */
    enum PlayerState {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * Runs on the background thread. For ACTION_PLAY_URL it waits on playLock while the player is
     * not idle, so this thread blocks until the lock is notified or the thread is interrupted.
     * Either way it then posts DelayedReloadRunnable to the UI thread. While blocked, later
     * messages on this thread wait too.
     */
    class PlaybackHandler extends Handler {

        final VideoPlayerActivity activity = VideoPlayerActivity.this;

        public PlaybackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_PLAY_URL) {
                if (playerState != PlayerState.PLAYER_IDLE) {
                    // 等待当前播放器空闲
                    synchronized (playLock) {
                        try {
                            // 如果播放器未stop成功，则等待
                            playLock.wait();
                            LogUtil.verbose("VideoPlayerActivity", "SYNC_Playing.wait()");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new DelayedReloadRunnable(this));//此处开始播放
            }
        }
    }

    /**
     * Copies every alternative source list from VodDetailsActivity.vodSources, which must already
     * be set. It then resolves each source's link for playIndex and starts playback.
     */
    protected void loadSourceLists() {
        this.ltnbUrls = VodDetailsActivity.vodSources.getltnb();
        this.renrenmiUrls = VodDetailsActivity.vodSources.getrenrenmi();
        this.rxUrls = VodDetailsActivity.vodSources.getrx();
        this.cl4kUrls = VodDetailsActivity.vodSources.getCL4K();
        this.xfyunUrls = VodDetailsActivity.vodSources.getxfyun();
        this.youkuUrls = VodDetailsActivity.vodSources.getyouku();
        this.qiyiUrls = VodDetailsActivity.vodSources.getqiyi();
        this.qqUrls = VodDetailsActivity.vodSources.getqq();
        this.mgtvUrls = VodDetailsActivity.vodSources.getmgtv();
        this.pptvUrls = VodDetailsActivity.vodSources.getpptv();
        this.sohuUrls = VodDetailsActivity.vodSources.getsohu();
        this.letvUrls = VodDetailsActivity.vodSources.getletv();
        this.bilibiliUrls = VodDetailsActivity.vodSources.getbilibili();
        this.m1905Urls = VodDetailsActivity.vodSources.getm1905();
        this.xiguaUrls = VodDetailsActivity.vodSources.getxigua();
        this.cctvUrls = VodDetailsActivity.vodSources.getcctv();
        this.cntvUrls = VodDetailsActivity.vodSources.getcntv();
        this.yidongUrls = VodDetailsActivity.vodSources.getmigu();
        this.wasuUrls = VodDetailsActivity.vodSources.getwasu();
        this.funshionUrls = VodDetailsActivity.vodSources.getfunshion();
        this.dbm3u8Urls = VodDetailsActivity.vodSources.getdbm3u8();
        this.tkm3u8Urls = VodDetailsActivity.vodSources.gettkm3u8();
        this.bjm3u8Urls = VodDetailsActivity.vodSources.getbjm3u8();
        this.kbm3u8Urls = VodDetailsActivity.vodSources.getkbm3u8();
        this.hnm3u8Urls = VodDetailsActivity.vodSources.gethnm3u8();
        this.wjm3u8Urls = VodDetailsActivity.vodSources.getwjm3u8();
        this.sdm3u8Urls = VodDetailsActivity.vodSources.getsdm3u8();
        this.ukm3u8Urls = VodDetailsActivity.vodSources.getukm3u8();
        this.otherUrls = VodDetailsActivity.vodSources.getother();
        this.loadVideoUrls(this.playIndex);
        this.startPlayback(this.playIndex);
    }

    /**
     * Alternative episode lists, one per source; null means the source is absent and loadVideoUrls
     * skips it.
     */
    private List<VodUrl> ltnbUrls;
    /**
     * After loadVideoUrls runs, this points to the list of the last source, in block order, that
     * had the requested episode.
     */
    private List<VideoInfo> currentVideoInfos = null;
    private List<VodUrl> currentVodUrls = null;
    private List<VodUrl> renrenmiUrls;
    private List<VodUrl> rxUrls;
    private List<VodUrl> cl4kUrls;
    private List<VodUrl> xfyunUrls;
    private List<VodUrl> youkuUrls;
    private List<VodUrl> qiyiUrls;
    private List<VodUrl> qqUrls;
    private List<VodUrl> mgtvUrls;
    private List<VodUrl> pptvUrls;
    private List<VodUrl> sohuUrls;
    private List<VodUrl> letvUrls;
    private List<VodUrl> bilibiliUrls;
    private List<VodUrl> m1905Urls;
    private List<VodUrl> xiguaUrls;
    private List<VodUrl> cctvUrls;
    private List<VodUrl> cntvUrls;
    private List<VodUrl> yidongUrls;
    private List<VodUrl> wasuUrls;
    private List<VodUrl> funshionUrls;
    private List<VodUrl> dbm3u8Urls;
    private List<VodUrl> tkm3u8Urls;
    private List<VodUrl> bjm3u8Urls;
    private List<VodUrl> kbm3u8Urls;
    private List<VodUrl> hnm3u8Urls;
    private List<VodUrl> wjm3u8Urls;
    private List<VodUrl> sdm3u8Urls;
    private List<VodUrl> ukm3u8Urls;
    private List<VodUrl> otherUrls;


    /* 通过切换源加载视频列表 */
    protected void loadVideoUrls(int playIndex) {
        if (ltnbUrls != null) {
            this.currentVodUrls = ltnbUrls;
            ltnbTag = "ltnb";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                ltnbLink = null;
                ltnbFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                ltnbLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (renrenmiUrls != null) {
            this.currentVodUrls = renrenmiUrls;
            renrenmiTag = "renrenmi";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                renrenmiLink = null;
                renrenmiFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                renrenmiLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (rxUrls != null) {
            this.currentVodUrls = rxUrls;
            rxTag = "rx";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                rxLink = null;
                rxFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                rxLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* CL4K */
        if (cl4kUrls != null) {
            this.currentVodUrls = cl4kUrls;
            cl4kTag = "CL4K";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                cl4kLink = null;
                cl4kFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                cl4kLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (xfyunUrls != null) {
            this.currentVodUrls = xfyunUrls;
            xfyunTag = "xfyun";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                xfyunLink = null;
                xfyunFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                xfyunLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 优酷 */
        if (youkuUrls != null) {
            this.currentVodUrls = youkuUrls;
            youkuTag = "youku";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                youkuLink = null;
                youkuFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                youkuLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 爱奇艺 */
        if (qiyiUrls != null) {
            this.currentVodUrls = qiyiUrls;
            qiyiTag = "qiyi";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                qiyiLink = null;
                qiyiSwitchFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                qiyiLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 腾讯 */
        if (qqUrls != null) {
            this.currentVodUrls = qqUrls;
            qqTag = "qq";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                qqLink = null;
                qqFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                qqLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 芒果 */
        if (mgtvUrls != null) {
            this.currentVodUrls = mgtvUrls;
            mgtvTag = "mgtv";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                mgtvLink = null;
                mgtvFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                mgtvLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (pptvUrls != null) {
            this.currentVodUrls = pptvUrls;
            pptvTag = "pptv";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                pptvLink = null;
                pptvFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                pptvLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 搜狐 */
        if (sohuUrls != null) {
            this.currentVodUrls = sohuUrls;
            sohuTag = "sohu";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                sohuLink = null;
                sohuFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                sohuLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 乐视 */
        if (letvUrls != null) {
            this.currentVodUrls = letvUrls;
            letvTag = "letv";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                letvLink = null;
                letvFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                letvLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 哔哩哔哩 */
        if (bilibiliUrls != null) {
            this.currentVodUrls = bilibiliUrls;
            bilibiliTag = "bilibili";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                bilibiliLink = null;
                bilibiliFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                bilibiliLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 1905 */
        if (m1905Urls != null) {
            this.currentVodUrls = m1905Urls;
            m1905Tag = "m1905";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                m1905Link = null;
                m1905Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                m1905Link = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 西瓜 */
        if (xiguaUrls != null) {
            this.currentVodUrls = xiguaUrls;
            xiguaTag = "xigua";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                xiguaLink = null;
                xiguaFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                xiguaLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 央视 */
        if (cctvUrls != null) {
            this.currentVodUrls = cctvUrls;
            cctvTag = "cctv";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                cctvLink = null;
                cctvFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                cctvLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (cntvUrls != null) {
            this.currentVodUrls = cntvUrls;
            cntvTag = "cntv";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                cntvLink = null;
                cntvFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                cntvLink = currentVideoInfos.get(playIndex).url;
            }
        }
        // This source is stored in yidong fields, but its tag is "migu", and that is the string
        // compared with domain.
        if (yidongUrls != null) {
            this.currentVodUrls = yidongUrls;
            yidongTag = "migu";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                yidongLink = null;
                yidongFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                yidongLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 华数 */
        if (wasuUrls != null) {
            this.currentVodUrls = wasuUrls;
            wasuTag = "wasu";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                wasuLink = null;
                wasuFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                wasuLink = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 风行 */
        if (funshionUrls != null) {
            this.currentVodUrls = funshionUrls;
            funshionTag = "funshion";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                funshionLink = null;
                funshionFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                funshionLink = currentVideoInfos.get(playIndex).url;
            }
        }
        if (dbm3u8Urls != null) {
            this.currentVodUrls = dbm3u8Urls;
            dbm3u8Tag = "dbm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                dbm3u8Link = null;
                dbm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                dbm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (tkm3u8Urls != null) {
            this.currentVodUrls = tkm3u8Urls;
            tkm3u8Tag = "tkm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                tkm3u8Link = null;
                tkm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                tkm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (bjm3u8Urls != null) {
            this.currentVodUrls = bjm3u8Urls;
            bjm3u8Tag = "bjm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                bjm3u8Link = null;
                bjm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                bjm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (kbm3u8Urls != null) {
            this.currentVodUrls = kbm3u8Urls;
            kbm3u8Tag = "kbm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                kbm3u8Link = null;
                kbm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                kbm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (hnm3u8Urls != null) {
            this.currentVodUrls = hnm3u8Urls;
            hnm3u8Tag = "hnm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                hnm3u8Link = null;
                hnm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                hnm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (wjm3u8Urls != null) {
            this.currentVodUrls = wjm3u8Urls;
            wjm3u8Tag = "wjm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                wjm3u8Link = null;
                wjm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                wjm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (sdm3u8Urls != null) {
            this.currentVodUrls = sdm3u8Urls;
            sdm3u8Tag = "sdm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                sdm3u8Link = null;
                sdm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                sdm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        if (ukm3u8Urls != null) {
            this.currentVodUrls = ukm3u8Urls;
            ukm3u8Tag = "ukm3u8";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                ukm3u8Link = null;
                ukm3u8Flag = 1;
            } else {
                currentVideoInfos = videoinfo;
                ukm3u8Link = currentVideoInfos.get(playIndex).url;
            }
        }
        /* 其他 */
        if (otherUrls != null) {
            this.currentVodUrls = otherUrls;
            otherTag = "other";
            ArrayList<VideoInfo> videoinfo = new ArrayList<VideoInfo>();
            for (int i = 0; i < currentVodUrls.size(); i++) {
                VideoInfo vinfo = new VideoInfo();
                vinfo.title = currentVodUrls.get(i).getTitle();
                vinfo.url = currentVodUrls.get(i).getUrl();
                videoinfo.add(vinfo);
            }
            if (videoinfo.size() <= playIndex) {
                otherLink = null;
                otherFlag = 1;
            } else {
                currentVideoInfos = videoinfo;
                otherLink = currentVideoInfos.get(playIndex).url;
            }
        }
    }

}
