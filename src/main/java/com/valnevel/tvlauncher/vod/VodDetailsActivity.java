/*
 * Loads one title's details from nextLink with an AuthGsonRequest GET, then lets the user choose a
 * play source and an episode and sends that source's episodes to VideoPlayerActivity. onCreate
 * reads the launch extras (type, details link, state, source id, resume episode and time), binds
 * the views and starts the request. DetailsResponseListener and SourceSelectListener both receive
 * this activity, and the fields applySourceSelection and startPlayback read (detailInfo,
 * sourceKey, selectedSourceId, currentSources) are package-visible for them. startPlayback reads
 * detailInfo without a check, so detailInfo must be set before play can start.
 */
package com.valnevel.tvlauncher.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.BaseActivity;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.adapter.KeyGridAdapter;
import com.valnevel.tvlauncher.vod.adapter.UrlListAdapter;
import com.valnevel.tvlauncher.vod.domain.VideoDetailInfo;
import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.valnevel.tvlauncher.vod.domain.VideoList;
import com.valnevel.tvlauncher.vod.domain.VodUrl;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title's details: cover and credits, its play sources as radio buttons, the episodes of the
 * chosen source, and playback of an episode in VideoPlayerActivity.
 */
public class VodDetailsActivity extends BaseActivity {

    /**
     * Static, so the value is shared by every instance of this screen and outlives any one of
     * them.
     */
    static VideoList vodSources;
    VideoDetailInfo detailInfo;
    String videoType;
    String nextLink;
    String vodState;
    String sourceKey;
    String selectedSourceId;
    String playLink;
    VodUrl currentPlayInfo;
    List<VodUrl> currentSources;
    /**
     * After applySourceSelection this is the same list object as currentSources, not a copy.
     */
    List episodes;
    /**
     * One list per source, in the same order as the fields of VideoList.
     */
    List<VodUrl> ltnbSources, renrenmiSources, rxSources, cl4kSources, xfyunSources, youkuSources, qiyiSources,
            qqSources, mgtvSources, pptvSources, sohuSources, letvSources, bilibiliSources, m1905Sources, xiguaSources,
            cctvSources, cntvSources, miguSources, wasuSources, funshionSources, dbm3u8Sources, tkm3u8Sources,
            bjm3u8Sources, kbm3u8Sources, hnm3u8Sources, wjm3u8Sources, sdm3u8Sources, ukm3u8Sources, otherSources;
    /**
     * Episode to resume, from the "playIndex" extra with default 0; startPlayback uses it only
     * when playLink is null.
     */
    int resumeIndex;
    /**
     * Position to resume from, from the "collectionTime" extra with default 0; like resumeIndex,
     * used only when playLink is null.
     */
    int resumeTime;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView coverImage;
    TextView titleText;
    TextView infoText;
    View loadingView;
    View episodeLayout;
    View sourceListLayout;
    Button sourceButton;
    RadioGroup sourceGroup;
    GridView episodeGrid;
    ListView episodeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_details);
        Intent intent = getIntent();
        videoType = intent.getStringExtra("vodtype");
        nextLink = intent.getStringExtra("nextlink");
        vodState = intent.getStringExtra("vodstate");
        // applySourceSelection parses this as an int and uses it as a string resource id, so it
        // must hold a decimal resource id by then.
        selectedSourceId = intent.getStringExtra("sourceId");
        resumeIndex = intent.getIntExtra("playIndex", 0);
        resumeTime = intent.getIntExtra("collectionTime", 0);
        coverImage = (ImageView) findViewById(R.id.iv_details_cover);
        titleText = (TextView) findViewById(R.id.tv_details_title);
        infoText = (TextView) findViewById(R.id.tv_details_info);
        loadingView = findViewById(R.id.details_loading);
        episodeLayout = findViewById(R.id.ll_details_episodes);
        sourceListLayout = findViewById(R.id.ll_details_sources);
        sourceButton = (Button) findViewById(R.id.btn_details_source);
        sourceGroup = (RadioGroup) findViewById(R.id.rg_details_sources);
        episodeGrid = (GridView) findViewById(R.id.gv_details_episodes);
        episodeList = (ListView) findViewById(R.id.lv_details_episodes);
        sourceGroup.setOnCheckedChangeListener(new SourceSelectListener(this));
        // The source button swaps itself for the radio list of sources, which SourceSelectListener
        // handles.
        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceListLayout.setVisibility(View.VISIBLE);
                sourceButton.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btn_details_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSources != null && currentSources.size() > 0) {
                    // Clearing playLink makes startPlayback fall back to resumeIndex and
                    // resumeTime, so the play button resumes the history position rather than an
                    // episode chosen earlier.
                    playLink = null;
                    startPlayback();
                }
            }
        });
        // Each screen builds its own Volley queue; on failure only a toast is shown and the
        // loading view stays up.
        Volley.newRequestQueue(this).add(new AuthGsonRequest(this, Request.Method.GET, nextLink, VideoDetailInfo.class,
                new DetailsResponseListener(this),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
                    }
                }, 15, null));
    }

    /** Shows the episodes of the source just chosen: numbered keys, or a list of titles for shows. */
    void applySourceSelection() {
        episodes = currentSources;
        // Integer.parseInt throws NumberFormatException if selectedSourceId is null or not a
        // number.
        sourceButton.setText(getString(Integer.parseInt(selectedSourceId)));
        if (currentSources != null) {
            // Shows get a list of episode titles; every other type gets a grid whose keys are the
            // same titles.
            if ("TVSHOW".equals(videoType)) {
                episodeList.setAdapter(new UrlListAdapter(this, currentSources));
                episodeList.setVisibility(View.VISIBLE);
                episodeGrid.setVisibility(View.GONE);
            } else {
                List<String> keys = new ArrayList<>();
                for (VodUrl url : currentSources) {
                    keys.add(url.getTitle());
                }
                episodeGrid.setAdapter(new KeyGridAdapter(this, keys));
                episodeGrid.setVisibility(View.VISIBLE);
                episodeList.setVisibility(View.GONE);
            }
        }
        // Runs even when currentSources is null, so the loading view goes away with an empty
        // episode area.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Plays the episode whose address is playLink, or with no playLink the episode and time the
     * screen was opened with (a history record), in VideoPlayerActivity.
     */
    void startPlayback() {
        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        // With no playLink the start is the resume episode; otherwise it starts at 0 and a URL
        // match replaces it. Example: playLink equal to the third URL gives 2; a playLink matching
        // no URL gives 0.
        int playIndex = playLink == null ? resumeIndex : 0;
        for (int i = 0; i < currentSources.size(); i++) {
            VideoInfo info = new VideoInfo();
            info.title = currentSources.get(i).getTitle();
            info.url = currentSources.get(i).getUrl();
            videoInfos.add(info);
            // When two episodes share a URL the later index wins, since the loop keeps overwriting
            // playIndex.
            if (info.url.equals(playLink)) {
                playIndex = i;
            }
        }
        // The bound check only guards currentPlayInfo. Example: 5 episodes and resumeIndex 7 leave
        // currentPlayInfo unchanged, yet 7 is still sent as "playIndex".
        if (playIndex < currentSources.size()) {
            currentPlayInfo = currentSources.get(playIndex);
        }
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("videoinfo", videoInfos);
        intent.putExtra("albumPic", detailInfo.getPic());
        intent.putExtra("vodtype", videoType);
        intent.putExtra("videoId", detailInfo.getId());
        intent.putExtra("vodname", detailInfo.getTitle());
        intent.putExtra("domain", sourceKey);
        intent.putExtra("nextlink", nextLink);
        intent.putExtra("vodstate", vodState);
        intent.putExtra("sourceId", selectedSourceId);
        intent.putExtra("playIndex", playIndex);
        // The resume time goes only with a resume; a chosen episode starts from 0.
        intent.putExtra("collectionTime", playLink == null ? resumeTime : 0);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
