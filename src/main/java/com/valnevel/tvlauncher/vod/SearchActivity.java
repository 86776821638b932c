/*
 * Runs a paged title search. startSearch resets paging, sends a separate "hot" request through
 * HttpUtil to SearchCallback, and asks Volley for page 1. Scrolling to the end of the grid loads
 * the next page only once loadedPage has caught up with pageIndex and pageIndex is below
 * totalPage. The server base address and API path come from preferences and form every request
 * URL.
 */
package com.valnevel.tvlauncher.vod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.valnevel.tvlauncher.vod.adapter.SearchResultAdapter;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.valnevel.tvlauncher.vod.domain.VodTypeInfo;
import com.xylsp.tv.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search: typed text searched by the IME action, result pages in a grid, a result opens details.
 */
public class SearchActivity extends BaseActivity {

    String vodType;
    StringBuilder searchText = new StringBuilder();
    String responseText;
    EditText searchEdit;
    TextView searchTextView;
    GridView resultGridView;
    View loadingView;
    SearchResultAdapter searchAdapter;
    ArrayList<VodDataInfo> vodDatas;
    VodTypeInfo vodTypeInfo;
    int pageIndex;
    int loadedPage;
    int totalPage;
    ImageLoader imageLoader = ImageLoader.getInstance();
    Handler handler = new SearchHandler(this);
    private RequestQueue requestQueue;
    private String baseUrl;
    private String apiPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        requestQueue = Volley.newRequestQueue(this);
        vodType = getIntent().getStringExtra("VOD_TYPE");
        // The stored base address is encrypted and is decrypted once here.
        baseUrl = CryptoUtil.decrypt(PrefUtils.getString(this, "pgUrl", ""), Constant.numberkey);
        apiPath = PrefUtils.getString(this, "apiModule", "");
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchTextView = (TextView) findViewById(R.id.tv_search_text);
        resultGridView = (GridView) findViewById(R.id.gv_search_result);
        loadingView = findViewById(R.id.search_loading);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultGridView.setOnItemClickListener(new SearchItemClickListener(this));
        resultGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The last visible item has reached the end, the page requested last has arrived,
                // and more pages remain. E.g. totalPage 3, pageIndex 1, loadedPage 1 loads page 2;
                // further scroll events do nothing until loadedPage is 2, so repeated onScroll
                // calls send no duplicate requests. totalPage starts at 0, so scrolling loads
                // nothing before a first result, and total > 0 skips an empty grid.
                if (total > 0 && first + visible >= total && pageIndex == loadedPage && pageIndex < totalPage) {
                    loadPage();
                }
            }
        });
    }

    /** Starts a new search for searchText: the first page of results and the query shown above them. */
    void startSearch() {
        // Clearing vodDatas marks a fresh result set, and zeroed counters make the next loadPage
        // ask for page 1.
        vodDatas = null;
        pageIndex = 0;
        loadedPage = 0;
        // The query is URL-encoded before it is appended; this reply goes to SearchCallback,
        // separate from the paged results.
        HttpUtil.request(baseUrl + "/api.php/" + apiPath + "/vod/?ac=hot&wd=" + URLEncoder.encode(searchText.toString()),
                new SearchCallback(this), null, new HashMap<String, String>());
        loadPage();
    }

    void loadPage() {
        // Incremented before the request, so pageIndex names the page being fetched; the loading
        // view stays until hideLoading.
        pageIndex++;
        loadingView.setVisibility(View.VISIBLE);
        requestQueue.add(new SearchRequest(this, Request.Method.GET, baseUrl + "/api.php/" + apiPath
                + "/vod/?ac=search&wd=" + URLEncoder.encode(searchText.toString()) + "&type=" + vodType + "&page=" + pageIndex,
                VodTypeInfo.class, new SearchResultListener(this), new SearchErrorListener(this)));
    }

    /**
     * Hides only the loading view; the paging counters are unchanged.
     */
    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
