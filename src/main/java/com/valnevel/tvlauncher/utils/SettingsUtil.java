package com.valnevel.tvlauncher.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings menu of the live TV player. Type 0 is the category list; types 1 to 4 are the options
 * of category 0 to 3, in the order of the positions SettingsItemClickListener handles.
 */
public class SettingsUtil {

    /**
     * Types are one above their categories: category 0 (decoder) uses type 1, category 3 (delay)
     * uses type 4.
     */
    public static ArrayList<String> getMenuItems(int type) {
        String[] items;
        switch (type) {
            case 0:
                items = new String[]{"解码方式", "画面比例", "换台方向", "换源时间"};
                break;
            case 1:
            case 2:
                // The decoder and ratio rows come from ListUtil's VOD lists, so their order must
                // stay aligned with decodeIndex and ratioIndex.
                return new ArrayList<String>(ListUtil.getMenuList(type));
            case 3:
                items = new String[]{"正常换台", "反向换台"};
                break;
            case 4:
                // Row order matches the delayIndex values 0 to 4 that loadDelayTime sets.
                items = new String[]{"5秒", "8秒", "10秒", "12秒", "15秒"};
                break;
            default:
                items = new String[0];
                break;
        }
        return new ArrayList<String>(Arrays.asList(items));
    }

    /**
     * Sizes the video view for ratio 0 (original: the view's own size), 1 (4:3), 2 (16:9) or
     * 3 (full screen); 4:3 and 16:9 take the largest box of that shape that fits the screen.
     */
    public static void applyRatio(Context context, View videoView, int ratio, int screenWidth,
                                  int screenHeight) {
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        switch (ratio) {
            case 0:
                // WRAP_CONTENT leaves the size to the video view itself.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case 1:
                fit(lp, screenWidth, screenHeight, 4, 3);
                break;
            case 2:
                fit(lp, screenWidth, screenHeight, 16, 9);
                break;
            case 3:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            default:
                // An unknown ratio leaves the layout untouched.
                return;
        }
        videoView.setLayoutParams(lp);
    }

    private static void fit(ViewGroup.LayoutParams lp, int screenWidth, int screenHeight, int w, int h) {
        // Compares shapes without division: a screen at least as wide as w:h is bound by its
        // height. At 1920x1080 and 4:3, 5760 >= 4320 gives a height of 1080 and a width of 1440.
        if (screenWidth * h >= screenHeight * w) {
            lp.height = screenHeight;
            lp.width = screenHeight * w / h;
        } else {
            lp.width = screenWidth;
            // Integer division rounds down: 1000 wide at 16:9 gives a height of 562.
            lp.height = screenWidth * h / w;
        }
    }
}
