package com.valnevel.tvlauncher.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entries of the VOD player menu. Type 0 is the category list; types 1 to 6 are the options of
 * category 1 to 6, in the order of the positions PlayerMenuItemListener handles. (Category 0, the
 * episodes, lists the VideoInfo items themselves.)
 */
public class ListUtil {

    /**
     * Shared by both skip categories. getMenuList copies it into a new list, so callers cannot
     * change this array.
     */
    private static final String[] SKIP = {"0秒", "10秒", "15秒", "20秒", "30秒", "60秒", "90秒",
            "120秒", "150秒", "180秒", "240秒", "300秒"};

    public static List<String> getMenuList(int type) {
        String[] items;
        switch (type) {
            case 0:
                items = new String[]{"选集", "解码方式", "画面比例", "上下键功能", "播放速度",
                        "跳过片头", "跳过片尾"};
                break;
            case 1:
                items = new String[]{"软解码", "硬解码"};
                break;
            case 2:
                // TVLivePlayer.onGlobalUpdate matches these texts against the stored play_ratio;
                // renaming one changes the ratio it picks.
                items = new String[]{"原始比例", "4:3", "16:9", "默认全屏"};
                break;
            case 3:
                items = new String[]{"上下键切换剧集", "上下键调节音量"};
                break;
            case 4:
                items = new String[]{"0.5倍", "0.75倍", "正常", "1.25倍", "1.5倍", "2倍"};
                break;
            case 5:
            case 6:
                items = SKIP;
                break;
            // An unknown type gives an empty list, never null.
            default:
                items = new String[0];
                break;
        }
        return new ArrayList<String>(Arrays.asList(items));
    }
}
