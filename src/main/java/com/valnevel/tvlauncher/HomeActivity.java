/*
 * Builds the launcher home from settings and stored data, then hands interaction to small listener
 * classes that read this activity's fields. The tpic preference decides whether the movie tab and
 * page exist; tabs and pages are added in the same order, so tab i matches page i. Category ids
 * and names come from the vodTypes JSON kept in preferences and are mapped onto the eight
 * bottom-bar buttons by their BOTTOM_BAR index. The notice is fetched over Volley from a decrypted
 * base URL. moveFocusFrame and startIndicatorAnimation are package-level helpers for the focus
 * frame and the tab indicator.
 */
package com.valnevel.tvlauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valnevel.tvlauncher.domain.GongGao;
import com.valnevel.tvlauncher.network.GsonRequest;
import com.valnevel.tvlauncher.tvback.TVBackActivity;
import com.valnevel.tvlauncher.tvlive.TVLivePlayer;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.view.MarqueeTextView;
import com.valnevel.tvlauncher.view.dialog.AlertDialogBuilder;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: pages of entries (live, movie, recommend) under a row of tabs with a sliding
 * indicator, the notice bar, and the bottom bar of eight VOD categories under a focus frame.
 */
public class HomeActivity extends BaseActivity {

    /** a page: its view and the items that take focus on it, first item first */
    static class HomePage {
        final View view;
        /**
         * The varargs order is kept: the station list alone for the live page, and the first tile
         * then the second for tile pages.
         */
        final View[] focusItems;

        HomePage(View view, View... focusItems) {
            this.view = view;
            this.focusItems = focusItems;
        }
    }

    /**
     * Static, so these are shared by every HomeActivity instance for the life of the process, and
     * onCreate does not reset them.
     */
    static boolean indicatorLocked;
    static int currentPage;

    /**
     * Order matters: index i here matches index i of the names array in loadVodTypes and the index
     * given to each HomeFocusListener.
     */
    static final int[] BOTTOM_BAR = {R.id.rb_bm_tvplay, R.id.rb_bm_movice, R.id.rb_bm_tv_show, R.id.rb_bm_comic,
            R.id.rb_bm_teach, R.id.rb_bm_documentary, R.id.rb_bm_MOVIE_4K, R.id.rb_bm_MOVIE_ZB};
    static final Class<?>[] STATIONS = {TVLivePlayer.class, TVBackActivity.class, TvStationActivity.class};

    int screenWidth;
    int screenHeight;
    int toastIcon = R.drawable.toast_err;

    ViewPager viewPager;
    RadioGroup indicatorGroup;
    View indicatorView;
    float indicatorX;
    AnimationSet indicatorAnim;
    TranslateAnimation indicatorTranslate;

    View focusFrame;
    View focusView;
    Animation focusAnimation;

    LinearLayout noticeLayout;
    MarqueeTextView noticeText;

    HomePage liveView;
    HomePage movieView;
    HomePage recommendView;
    ListView stationList;

    /**
     * Stays null when no categories were stored or they failed to parse; the id fields then stay 0
     * and the name fields null.
     */
    JSONArray vodTypes;
    int tvPlayTypeId;
    String tvPlayTypeName;
    int movieTypeId;
    String movieTypeName;
    int tvShowTypeId;
    String tvShowTypeName;
    int comicTypeId;
    String comicTypeName;
    int teachTypeId;
    String teachTypeName;
    int documentaryTypeId;
    String documentaryTypeName;
    int movie4kTypeId;
    String movie4kTypeName;
    int movieZbTypeId;
    String movieZbTypeName;

    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        initViews();
        loadVodTypes();
        fetchNotice();
    }

    private void initViews() {
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        noticeText = (MarqueeTextView) findViewById(R.id.notice_text);
        focusFrame = findViewById(R.id.focus_frame);
        focusView = focusFrame;
        // The focus animation fades from 20% to full opacity in 300 ms.
        focusAnimation = new AlphaAnimation(0.2f, 1f);
        focusAnimation.setDuration(300);
        indicatorView = findViewById(R.id.title_indicator);
        indicatorGroup = (RadioGroup) findViewById(R.id.title_group);
        // A tpic of 0, which is also the default when unset, keeps three pages; any other value
        // drops the movie tab and page. Example: with tpic 1, the live and recommend tabs sit at 0
        // and 1, matching pages 0 and 1.
        boolean threePages = PrefUtils.getInt(this, "tpic", 0) == 0;
        if (!threePages) {
            indicatorGroup.removeView(findViewById(R.id.tab_movie));
        }
        // Indices are taken after the removal, so each TabClickListener's index is also its page's
        // index.
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            indicatorGroup.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
        // The first tab is checked before the change listener is attached, so this start-up check
        // never reaches HomeRadioGroupListener.
        indicatorGroup.check(indicatorGroup.getChildAt(0).getId());
        indicatorGroup.setOnCheckedChangeListener(new HomeRadioGroupListener(this));
        indicatorGroup.setOnFocusChangeListener(new HomeTitleFocusListener(this));

        // Inflated without a parent; the pager adds it when page 0 is instantiated.
        stationList = (ListView) getLayoutInflater().inflate(R.layout.home_station_list, null);
        stationList.setAdapter(new ArrayAdapter<String>(this, R.layout.home_station_item,
                getResources().getStringArray(R.array.start_stations)));
        // One HomeRowHolder handles both selection and clicks on the station rows.
        HomeRowHolder rowHolder = new HomeRowHolder(this);
        stationList.setOnItemSelectedListener(rowHolder);
        stationList.setOnItemClickListener(rowHolder);
        liveView = new HomePage(stationList, stationList);
        // Both tile pages are built even when tpic drops the movie page; in that case the movie
        // page is never added.
        movieView = tilePage(R.string.start_topics, TopicActivity.class, R.string.start_history, HistoryActivity.class);
        recommendView = tilePage(R.string.start_settings, ClearActivity.class, R.string.start_user, SettingActActvity.class);
        final List<View> pages = new ArrayList<View>();
        pages.add(liveView.view);
        if (threePages) {
            pages.add(movieView.view);
        }
        pages.add(recommendView.view);

        viewPager = (ViewPager) findViewById(R.id.vpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Either 3 or 2, depending on tpic.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the page view itself as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in the pages list, so the same view is added again when the pager
                // returns to that page.
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
        viewPager.setOnFocusChangeListener(new HomeViewPagerFocusListener(this));

        // One click listener serves all eight buttons, and each focus listener gets its button's
        // index.
        VodTypeClickListener typeClick = new VodTypeClickListener(this);
        for (int i = 0; i < BOTTOM_BAR.length; i++) {
            View button = findViewById(BOTTOM_BAR[i]);
            button.setOnClickListener(typeClick);
            button.setOnFocusChangeListener(new HomeFocusListener(this, i));
        }
        // The list is not attached yet at this point; a posted runnable waits until it is, so the
        // focus request reaches a view on screen.
        stationList.post(new Runnable() {
            @Override
            public void run() {
                stationList.requestFocus();
            }
        });
    }

    /** A page of two tiles, each opening its screen. */
    private HomePage tilePage(int firstText, final Class<?> firstScreen, int secondText, final Class<?> secondScreen) {
        // Children 0 and 1 of home_tiles must be TextViews, or the casts fail.
        LinearLayout page = (LinearLayout) getLayoutInflater().inflate(R.layout.home_tiles, null);
        TextView first = (TextView) page.getChildAt(0);
        TextView second = (TextView) page.getChildAt(1);
        first.setText(firstText);
        second.setText(secondText);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(firstScreen, null);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(secondScreen, null);
            }
        });
        return new HomePage(page, first, second);
    }

    /** The categories the splash kept: the eight bottom-bar types take their ids and names. */
    private void loadVodTypes() {
        // With nothing stored, every bottom-bar label keeps the text the layout gave it.
        String types = PrefUtils.getString(this, "vodTypes", null);
        if (types == null) {
            return;
        }
        try {
            vodTypes = new JSONArray(types);
        } catch (JSONException e) {
            // Unparseable JSON also leaves the labels and all type fields untouched.
            return;
        }
        for (int i = 0; i < vodTypes.length(); i++) {
            JSONObject type = vodTypes.optJSONObject(i);
            // A missing id gives 0 and a missing type gives an empty string; an entry whose type
            // matches no case is skipped, and a repeated type overwrites the earlier one.
            int id = type.optInt("id");
            String name = type.optString("name");
            switch (type.optString("type")) {
                case "TVPLAY":
                    tvPlayTypeId = id;
                    tvPlayTypeName = name;
                    break;
                case "MOVIE":
                    movieTypeId = id;
                    movieTypeName = name;
                    break;
                case "TVSHOW":
                    tvShowTypeId = id;
                    tvShowTypeName = name;
                    break;
                case "COMIC":
                    comicTypeId = id;
                    comicTypeName = name;
                    break;
                case "TEACH":
                    teachTypeId = id;
                    teachTypeName = name;
                    break;
                case "DOCUMENTARY":
                    documentaryTypeId = id;
                    documentaryTypeName = name;
                    break;
                case "MOVIE_4K":
                    movie4kTypeId = id;
                    movie4kTypeName = name;
                    break;
                case "MOVIE_ZB":
                    movieZbTypeId = id;
                    movieZbTypeName = name;
                    break;
            }
        }
        // Same order as BOTTOM_BAR. Example: [{"id":3,"name":"电影","type":"MOVIE"}] sets
        // movieTypeId to 3 and the second button's text to 电影, while the other seven buttons keep
        // their layout text.
        String[] names = {tvPlayTypeName, movieTypeName, tvShowTypeName, comicTypeName, teachTypeName,
                documentaryTypeName, movie4kTypeName, movieZbTypeName};
        for (int i = 0; i < BOTTOM_BAR.length; i++) {
            if (names[i] != null) {
                ((TextView) findViewById(BOTTOM_BAR[i])).setText(names[i]);
            }
        }
    }

    private void fetchNotice() {
        // The base is stored encrypted under pgUrl, and the request goes to base + "/api.php/" +
        // apiModule + "/Notice".
        String pgUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "pgUrl", ""), Constant.numberkey);
        // A new queue is created in each onCreate and kept in requestQueue.
        requestQueue = Volley.newRequestQueue(this);
        // NoticeResponseListener receives the parsed GongGao; no error listener is passed.
        requestQueue.add(new GsonRequest<GongGao>(Request.Method.GET, pgUrl + "/api.php/" + PrefUtils.getString(this, "apiModule", "")
                + "/Notice", GongGao.class, new NoticeResponseListener(this), null));
    }

    void openActivity(Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(this, screen);
        // A null bundle means the screen opens with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Stretches the focus frame to width x height and slides it to (x, y). */
    void moveFocusFrame(int width, int height, float x, float y) {
        // The size changes at once through new layout params; only the move to (x, y) in parent
        // coordinates is animated, over 200 ms.
        ViewGroup.LayoutParams params = focusFrame.getLayoutParams();
        params.width = width;
        params.height = height;
        focusFrame.setLayoutParams(params);
        focusFrame.animate().x(x).y(y).setDuration(200).start();
    }

    static void startIndicatorAnimation(HomeActivity activity, AnimationSet set, TranslateAnimation translate) {
        // Adds translate to the caller's set, keeps the end position once it finishes, and gives
        // the whole set 300 ms, which also sets that duration on each child.
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setDuration(300);
    }

    /** The categories are missing: code tells which bottom-bar button was pressed. */
    static void showVodTypeError(HomeActivity activity, int code) {
        // The code is formatted into start_types_error; OK leads to HomeDialogToastListener with
        // the data-loading error text, and Cancel leads to HomeDialogDismissListener.
        new AlertDialogBuilder(activity).setTitle(activity.getString(R.string.start_tip))
                .setMessage(activity.getString(R.string.start_types_error, code))
                .setPositiveButton(activity.getString(R.string.start_ok),
                        new HomeDialogToastListener(activity, activity.getString(R.string.str_data_loading_error)))
                .setNegativeButton(activity.getString(R.string.start_cancel), new HomeDialogDismissListener(activity))
                .create().show();
    }
}
