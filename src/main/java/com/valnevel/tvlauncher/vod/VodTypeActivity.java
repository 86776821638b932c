/*
 * Shows one VOD category as a paged poster grid, with type, year, area and sort filters that
 * rebuild the query, plus a search entry. onCreate builds typeUrl from the decrypted base URL, the
 * API module and the TYPE extra, asks for the filter groups and loads page 1. Replies reach
 * listeners and a handler that receive this activity, which is why their fields are
 * package-visible. Scrolling to the end asks for the next page only while pageIndex equals
 * loadedPage and pageIndex is below totalPage. Opening a title or search first passes through
 * checkPermission and VipCheckCallback.
 */
package com.valnevel.tvlauncher.vod;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.BaseActivity;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.HttpUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.adapter.FilterAdapter;
import com.valnevel.tvlauncher.vod.adapter.VideoAdapter;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.valnevel.tvlauncher.vod.domain.VodFilter;
import com.valnevel.tvlauncher.vod.domain.VodFilterInfo;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;
import com.xylsp.tv.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One VOD category: pages of titles in a grid, filters by type, year and area, search and sort,
 * and a viewing-permission check before a title's details open.
 */
public class VodTypeActivity extends BaseActivity {

    /**
     * Static, so the category opened last sets them for every reader.
     */
    static String typeUrl;
    static String vodType;
    String type;
    String apiPath;
    String baseUrl;
    private String host;
    SharedPreferences sharedPreferences;
    Handler handler = new VodTypeHandler(this);
    ImageLoader imageLoader = ImageLoader.getInstance();
    private RequestQueue requestQueue;
    ArrayList<VodDataInfo> vodDatas;
    VideoAdapter videoAdapter;
    VodTypeInfo vodTypeInfo;
    int pageIndex;
    int loadedPage;
    int totalPage;
    int playPermission;
    long startTime;
    TextView totalText;
    TextView yearTitle;
    View loadingView;
    GridView vodGridView;
    ListView typeListView;
    ListView yearListView;
    ListView areaListView;
    ListView searchListView;
    ListView sortListView;
    List<VodFilterInfo> filterInfos = new ArrayList<>();
    List<String> typeList;
    List<String> yearList;
    List<String> areaList;
    /**
     * Slots 0 to 3 hold type, year, area and order, the same order as names in loadPage and the
     * filter lists in onCreate; null means the filter is unset.
     */
    private final String[] filterValues = new String[4];
    /**
     * Indexed by the position tapped in the sort list.
     */
    private static final String[] ORDERS = {"hits", "score", "time"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_type);
        sharedPreferences = getSharedPreferences("valnevel", MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(this);
        type = getIntent().getStringExtra("TYPE");
        vodType = type;
        baseUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "pgUrl", ""), Constant.numberkey);
        host = CryptoUtil.decrypt(PrefUtils.getString(this, "HOST", ""), Constant.numberkey);
        apiPath = PrefUtils.getString(this, "apiModule", "");
        // MOVIE_ZB keeps its mixed case and every other type is lower-cased. Example: "TVPLAY"
        // gives "&class=tvplay", and "MOVIE_ZB" gives "&class=movie_ZB".
        typeUrl = baseUrl + "/api.php/" + apiPath + "/vod/?ac=list&class="
                + ("MOVIE_ZB".equals(type) ? "movie_ZB" : type.toLowerCase());
        ((TextView) findViewById(R.id.tv_type_name)).setText(getIntent().getStringExtra("TYPENAME"));
        totalText = (TextView) findViewById(R.id.tv_type_total);
        yearTitle = (TextView) findViewById(R.id.tv_filter_year);
        loadingView = findViewById(R.id.type_loading);
        vodGridView = (GridView) findViewById(R.id.gv_type_videos);
        typeListView = (ListView) findViewById(R.id.lv_filter_type);
        yearListView = (ListView) findViewById(R.id.lv_filter_year);
        areaListView = (ListView) findViewById(R.id.lv_filter_area);
        searchListView = (ListView) findViewById(R.id.lv_filter_search);
        sortListView = (ListView) findViewById(R.id.lv_filter_sort);
        findViewById(R.id.btn_type_search).setOnClickListener(new VodTypeClickListener(this));
        vodGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkPermission(position);
            }
        });
        vodGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last cell is on screen. Example: first 12 and visible 8 with
                // total 20 reaches the end, so page 2 loads if pageIndex and loadedPage are both 1
                // and totalPage is at least 2.
                if (total > 0 && first + visible >= total && pageIndex == loadedPage && pageIndex < totalPage) {
                    loadPage();
                }
            }
        });
        // Array position becomes the filterValues slot, so the sort list must stay at index 3.
        ListView[] filterLists = {typeListView, yearListView, areaListView, sortListView};
        for (int i = 0; i < filterLists.length; i++) {
            final int index = i;
            filterLists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectFilter(index, (ListView) parent, position);
                }
            });
        }
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first search row searches through the permission check; any other row clears
                // all filters.
                if (position == 0) {
                    handleClick();
                } else {
                    clearFilters();
                }
            }
        });
        requestQueue.add(new VodFilterRequest(this, Request.Method.GET, baseUrl + "/api.php/" + apiPath + "/vod/?ac=filter",
                VodFilter.class, new VodFilterListener(this, baseUrl), new VodTypeNoopErrorListener(this)));
        loadPage();
    }

    private void selectFilter(int index, ListView listView, int position) {
        // Sort rows map through ORDERS, so the sort list must not have more than three rows; the
        // other lists supply their own item text as the value.
        String value = index == 3 ? ORDERS[position] : (String) listView.getAdapter().getItem(position);
        ((FilterAdapter) listView.getAdapter()).setSelectedIndex(position);
        filterValues[index] = value;
        reload();
    }

    /**
     * Also resets the search and sort highlights before reloading from page 1.
     */
    private void clearFilters() {
        for (ListView listView : new ListView[]{typeListView, yearListView, areaListView, sortListView}) {
            // A list gets no adapter until its filter group has arrived, so lists without one are
            // skipped.
            if (listView.getAdapter() != null) {
                ((FilterAdapter) listView.getAdapter()).setSelectedIndex(-1);
            }
        }
        java.util.Arrays.fill(filterValues, null);
        reload();
    }

    /**
     * Drops the loaded titles and both counters so loadPage raises pageIndex from 0 to 1.
     */
    private void reload() {
        vodDatas = null;
        pageIndex = 0;
        loadedPage = 0;
        loadPage();
    }

    /** Requests the next page of the category with the chosen filters. */
    void loadPage() {
        // Raised before the request, so pageIndex is the page being asked for even while its reply
        // is pending.
        pageIndex++;
        startTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
        StringBuilder url = new StringBuilder(typeUrl).append("&page=").append(pageIndex);
        String[] names = {"type", "year", "area", "order"};
        for (int i = 0; i < names.length; i++) {
            if (filterValues[i] != null) {
                // Only set filters are added, URL-encoded. Example: year "2020" and order "score"
                // on page 1 append "&page=1&year=2020&order=score".
                url.append('&').append(names[i]).append('=').append(URLEncoder.encode(filterValues[i]));
            }
        }
        requestQueue.add(new VodTypeRequest(this, Request.Method.GET, url.toString(), VodTypeInfo.class,
                new VodDataListener(this), new VodTypeErrorListener(this)));
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** The search button: search opens once the permission check allows it (handler code 5). */
    void handleClick() {
        // Position -1 tells VipCheckCallback to open search rather than a grid item.
        checkPermission(-1);
    }

    /** Asks the server for the user's viewing permission; VipCheckCallback acts on the answer. */
    void checkPermission(int position) {
        // User name and token come from the "valnevel" preferences under "userName" and "ckinfo".
        Map<String, String> params = new HashMap<>();
        params.put("user", sharedPreferences.getString("userName", ""));
        params.put("token", sharedPreferences.getString("ckinfo", ""));
        HttpUtil.request(host + "/api.php/" + apiPath + "/user/check", new VipCheckCallback(this, position), params,
                new HashMap<String, String>());
    }
}
