/*
 * Applies the source picked in the details screen's radio group. Each matched radio id points
 * currentSources at one of the activity's per-site lists and sets the matching sourceKey; other
 * ids leave both unchanged. Afterwards it may show the episode row, records the id and sets the
 * loading view from currentPlayInfo. It then closes the source list, calling applySourceSelection
 * only if the list was open.
 */
package com.valnevel.tvlauncher.vod;

import android.view.View;
import android.widget.RadioGroup;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.xylsp.tv.R;

class SourceSelectListener implements RadioGroup.OnCheckedChangeListener{//视频来源选择
    final VodDetailsActivity activity;

    SourceSelectListener(VodDetailsActivity activity){
    this.activity=activity;
    }
@Override
public void onCheckedChanged(RadioGroup group,int checkedId){
        // The cases compare against R.string ids, so each radio button must carry the id of its
        // matching string resource for a case to match.
        switch(checkedId){
        //腾讯
        case R.string.vod_qq:
        // This case and each one below assign the activity's own list, not a copy, so later
        // changes to that list show through currentSources.
        activity.currentSources=activity.qqSources;
        activity.sourceKey="qq";
        break;
        //爱奇艺
        case R.string.vod_qiyi:
        activity.currentSources=activity.qiyiSources;
        activity.sourceKey="qiyi";
        break;
        //优酷
        case R.string.vod_youku:
        activity.currentSources=activity.youkuSources;
        activity.sourceKey="youku";
        break;
        //乐视
        case R.string.vod_letv:
        activity.currentSources=activity.letvSources;
        activity.sourceKey="letv";
        break;
        //搜狐
        case R.string.vod_sohu:
        activity.currentSources=activity.sohuSources;
        activity.sourceKey="sohu";
        break;
        //芒果
        case R.string.vod_mgtv:
        activity.currentSources=activity.mgtvSources;
        activity.sourceKey="mgtv";
        break;
        //bilibili
        case R.string.vod_bilibili:
        activity.currentSources=activity.bilibiliSources;
        activity.sourceKey="bilibili";
        break;
        case R.string.vod_rx:
        activity.currentSources=activity.rxSources;
        activity.sourceKey="rx";
        break;
        case R.string.vod_ltnb:
        activity.currentSources=activity.ltnbSources;
        activity.sourceKey="ltnb";
        break;
        case R.string.vod_renrenmi:
        activity.currentSources=activity.renrenmiSources;
        activity.sourceKey="renrenmi";
        break;
        case R.string.vod_xfyun:
        activity.currentSources=activity.xfyunSources;
        activity.sourceKey="xfyun";
        break;
        // This key keeps its upper-case spelling, unlike the others, so code matching on sourceKey
        // must use it exactly.
        case R.string.vod_CL4K:
        activity.currentSources=activity.cl4kSources;
        activity.sourceKey="CL4K";
        break;
        case R.string.vod_wjm3u8:
        activity.currentSources=activity.wjm3u8Sources;
        activity.sourceKey="wjm3u8";
        break;
        case R.string.vod_kbm3u8:
        activity.currentSources=activity.kbm3u8Sources;
        activity.sourceKey="kbm3u8";
        break;
        case R.string.vod_tkm3u8:
        activity.currentSources=activity.tkm3u8Sources;
        activity.sourceKey="tkm3u8";
        break;
        case R.string.vod_ukm3u8:
        activity.currentSources=activity.ukm3u8Sources;
        activity.sourceKey="ukm3u8";
        break;

        case R.string.vod_bjm3u8:
        activity.currentSources=activity.bjm3u8Sources;
        activity.sourceKey="bjm3u8";
        break;

        case R.string.vod_hnm3u8:
        activity.currentSources=activity.hnm3u8Sources;
        activity.sourceKey="hnm3u8";
        break;

        case R.string.vod_dbm3u8:
        activity.currentSources=activity.dbm3u8Sources;
        activity.sourceKey="dbm3u8";
        break;

        case R.string.vod_sdm3u8:
        activity.currentSources=activity.sdm3u8Sources;
        activity.sourceKey="sdm3u8";
        break;

        case R.string.vod_other:
        activity.currentSources=activity.otherSources;
        activity.sourceKey="other";
        break;
        //央视

        case R.string.vod_cctv:
        activity.currentSources=activity.cctvSources;
        activity.sourceKey="cctv";
        break;
        case R.string.vod_cntv:
        activity.currentSources=activity.cntvSources;
        activity.sourceKey="cntv";
        break;
        //风行网
        case R.string.vod_funshion:
        activity.currentSources=activity.funshionSources;
        activity.sourceKey="funshion";
        break;
        //咪咕
        case R.string.vod_migu:
        activity.currentSources=activity.miguSources;
        activity.sourceKey="migu";
        break;
        //华数
        case R.string.vod_wasu:
        activity.currentSources=activity.wasuSources;
        activity.sourceKey="wasu";
        break;

        case R.string.vod_xigua:
        activity.currentSources=activity.xiguaSources;
        activity.sourceKey="xigua";
        break;
        case R.string.vod_m1905:
        activity.currentSources=activity.m1905Sources;
        activity.sourceKey="m1905";
        break;
        //PPTV
        case R.string.vod_pptv:
        activity.currentSources=activity.pptvSources;
        activity.sourceKey="pptv";
        break;

        // Unknown ids, and the -1 a RadioGroup reports when its check is cleared, keep the
        // previous source and key.
        default:
            break;
        }
        // videoType must be non-null before any check change, since equals is called on it; a
        // movie with one source leaves the episode row as it was, because this listener never
        // hides it.
        if(activity.videoType.equals("MOVIE")&&activity.currentSources!=null){
        if(activity.currentSources.size()>1){
        LogUtil.debug("VodDetailsActivity","now_source数量="+activity.currentSources.size());
        activity.episodeLayout.setVisibility(View.VISIBLE);
        }
        }
        // The raw radio id is kept as text, not sourceKey, and is stored even when no case
        // matched.
        activity.selectedSourceId=String.valueOf(checkedId);


        // The loading view follows currentPlayInfo, not whether currentSources changed.
        if(activity.currentPlayInfo!=null){
        activity.loadingView.setVisibility(View.VISIBLE);
        }else{
        activity.loadingView.setVisibility(View.GONE);
        }
        //如果视频来源列表展开
        if(activity.sourceListLayout.getVisibility()==View.VISIBLE){
        //隐藏视频来源列表，显示来源按钮
        activity.sourceListLayout.setVisibility(View.GONE);
        activity.sourceButton.setVisibility(View.VISIBLE);
        // Reached only when the change came while the list was open; a change made with the list
        // closed updates the fields above but skips this call.
        activity.applySourceSelection();
        }else{
        //如果视频来源列表已关闭
        activity.sourceListLayout.setVisibility(View.GONE);
        // Both branches end with the list hidden and the button shown.
        activity.sourceButton.setVisibility(View.VISIBLE);
        }
        }
        }
