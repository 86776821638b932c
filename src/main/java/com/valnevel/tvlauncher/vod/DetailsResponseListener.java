/*
 * Fills the details screen from a parsed reply: title, info text and cover, then copies each of
 * the 29 per-source episode lists into the activity's fields. A radio button is added for every
 * non-empty list, in the fixed order of two parallel arrays, and one is chosen to check. Checking
 * it through the group fires the group's change listener, if one is set, after both episode views
 * have their click listener.
 */
package com.valnevel.tvlauncher.vod;

import android.view.View;
import android.widget.RadioButton;

import com.android.volley.Response;
import com.valnevel.tvlauncher.vod.domain.VideoDetailInfo;
import com.valnevel.tvlauncher.vod.domain.VideoList;
import com.valnevel.tvlauncher.vod.domain.VodUrl;
import com.xylsp.tv.R;

import java.util.List;

/**
 * Shows a details reply: texts, cover, one radio button per source the title has (its id is the
 * source's string resource id), and checks the source of the history record or the first one.
 */
class DetailsResponseListener implements Response.Listener<VideoDetailInfo> {
    final VodDetailsActivity activity;

    DetailsResponseListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VideoDetailInfo info) {
        activity.detailInfo = info;
        activity.titleText.setText(info.getTitle());
        // Fields are joined as they come, so a null field shows as the text "null".
        activity.infoText.setText("导演: " + info.getDirector() + "\n主演: " + info.getActor() + "\n地区: "
                + info.getArea() + "  年份: " + info.getYear() + "\n" + info.getIntro());
        // The cover listener is given this handler rather than the activity.
        activity.imageLoader.displayImage(info.getPic(), activity.coverImage, new CoverImageListener(this));
        VideoList list = info.getVideolist();
        // The full list is also stored in a static field of VodDetailsActivity, so it outlives
        // this activity instance.
        VodDetailsActivity.vodSources = list;
        VodDetailsActivity a = activity;
        a.ltnbSources = list.getltnb();
        a.renrenmiSources = list.getrenrenmi();
        a.rxSources = list.getrx();
        a.cl4kSources = list.getCL4K();
        a.xfyunSources = list.getxfyun();
        a.youkuSources = list.getyouku();
        a.qiyiSources = list.getqiyi();
        a.qqSources = list.getqq();
        a.mgtvSources = list.getmgtv();
        a.pptvSources = list.getpptv();
        a.sohuSources = list.getsohu();
        a.letvSources = list.getletv();
        a.bilibiliSources = list.getbilibili();
        a.m1905Sources = list.getm1905();
        a.xiguaSources = list.getxigua();
        a.cctvSources = list.getcctv();
        a.cntvSources = list.getcntv();
        a.miguSources = list.getmigu();
        a.wasuSources = list.getwasu();
        a.funshionSources = list.getfunshion();
        a.dbm3u8Sources = list.getdbm3u8();
        a.tkm3u8Sources = list.gettkm3u8();
        a.bjm3u8Sources = list.getbjm3u8();
        a.kbm3u8Sources = list.getkbm3u8();
        a.hnm3u8Sources = list.gethnm3u8();
        a.wjm3u8Sources = list.getwjm3u8();
        a.sdm3u8Sources = list.getsdm3u8();
        a.ukm3u8Sources = list.getukm3u8();
        a.otherSources = list.getother();
        // sources[i] and ids[i] must stay aligned: the list at index i gets the button labelled
        // and identified by ids[i], so a new source needs an entry at the same position in both
        // arrays.
        List[] sources = {a.ltnbSources, a.renrenmiSources, a.rxSources, a.cl4kSources, a.xfyunSources, a.youkuSources,
                a.qiyiSources, a.qqSources, a.mgtvSources, a.pptvSources, a.sohuSources, a.letvSources, a.bilibiliSources,
                a.m1905Sources, a.xiguaSources, a.cctvSources, a.cntvSources, a.miguSources, a.wasuSources,
                a.funshionSources, a.dbm3u8Sources, a.tkm3u8Sources, a.bjm3u8Sources, a.kbm3u8Sources, a.hnm3u8Sources,
                a.wjm3u8Sources, a.sdm3u8Sources, a.ukm3u8Sources, a.otherSources};
        int[] ids = {R.string.vod_ltnb, R.string.vod_renrenmi, R.string.vod_rx, R.string.vod_CL4K, R.string.vod_xfyun,
                R.string.vod_youku, R.string.vod_qiyi, R.string.vod_qq, R.string.vod_mgtv, R.string.vod_pptv,
                R.string.vod_sohu, R.string.vod_letv, R.string.vod_bilibili, R.string.vod_m1905, R.string.vod_xigua,
                R.string.vod_cctv, R.string.vod_cntv, R.string.vod_migu, R.string.vod_wasu, R.string.vod_funshion,
                R.string.vod_dbm3u8, R.string.vod_tkm3u8, R.string.vod_bjm3u8, R.string.vod_kbm3u8, R.string.vod_hnm3u8,
                R.string.vod_wjm3u8, R.string.vod_sdm3u8, R.string.vod_ukm3u8, R.string.vod_other};
        // 0 means no button chosen yet; Android resource ids are never 0.
        int checkId = 0;
        for (int i = 0; i < ids.length; i++) {
            if (sources[i] != null && sources[i].size() > 0) {
                RadioButton button = new RadioButton(activity);
                button.setId(ids[i]);
                // setText(int) resolves the string resource, so a button's label and its id come
                // from the same resource.
                button.setText(ids[i]);
                activity.sourceGroup.addView(button);
                // The first non-empty source is chosen, and a later one replaces it only if it
                // matches selectedSourceId, which holds the resource id as decimal text. E.g. with
                // sources 2 and 5 non-empty and selectedSourceId equal to ids[5] as text, checkId
                // becomes ids[2] and then ids[5].
                if (checkId == 0 || String.valueOf(ids[i]).equals(activity.selectedSourceId)) {
                    checkId = ids[i];
                }
            }
        }
        // One listener instance serves both the grid and the list of episodes.
        EpisodeClickListener episodeClick = new EpisodeClickListener(this);
        activity.episodeGrid.setOnItemClickListener(episodeClick);
        activity.episodeList.setOnItemClickListener(episodeClick);
        // If every list is empty or null, the source layout keeps its visibility and nothing is
        // checked.
        if (checkId != 0) {
            activity.sourceListLayout.setVisibility(View.VISIBLE);
            activity.sourceGroup.check(checkId);
        }
    }
}
