/*
 * Moves the home screen's shared focus frame onto a bottom item when that item gains focus. Each
 * item view gets its own instance that carries its index. On focus, the activity's focusFrame is
 * animated, made visible and passed to moveFocusFrame. The frame's size comes from the view, and
 * its position comes from fixed tables chosen by screen size. Losing focus does nothing here.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class HomeFocusListener implements View.OnFocusChangeListener {

    HomeFocusListener(HomeActivity activity, int position) {
        this.activity = activity;
        this.index = position;
    }

    final HomeActivity activity;

    /**
     * Indexes 0 to 7 pick a fixed X coordinate; any other index keeps the X reported by
     * getLocationOnScreen.
     */
    final int index;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {

            /**
             * 当焦点移动到图标上时，显示焦点框并播放动画
             */
            activity.focusFrame.startAnimation(activity.focusAnimation);
            activity.focusFrame.setVisibility(View.VISIBLE);

            int[] loc = new int[2];
            v.getLocationOnScreen(loc);// 获取item的位置

            // The frame is drawn smaller than the item: a 200 by 120 view gives a 175 by 100
            // frame.
            int itemwidth = v.getWidth() -25;// 获取宽度
            int itemheight = v.getHeight() - 20;// 获取高度

            float endX = loc[0];
            // Only endX can keep the measured value; every branch below replaces endY.
            float endY = loc[1];


            // Both dimensions must exceed 1000 for the large layout, so a 1920 by 1080 screen uses
            // Y 947, while 1280 by 720 falls through to the height checks.
            if (activity.screenHeight > 1000 && activity.screenWidth > 1000) {
                endY = 947;
                switch (index) {
                    case 0:
                        endX = 115f;
                        break;
                    case 1:
                        endX = 341f;
                        break;
                    case 2:
                        endX = 566f;
                        break;
                    case 3:
                        endX = 788f;
                        break;
                    case 4:
                        endX = 1011f;
                        break;
                    case 5:
                        endX = 1234f;
                        break;
                    case 6:
                        endX = 1460f;
                        break;
                    case 7:
                        endX = 1685f;
                        break;
                }
            } else {
                //设备分辨率不同需要单独设置Y坐标
                int screenHeight = activity.screenHeight;
                // A height of 800 or 752 gives 643, 736 gives 627, and anything else, such as 720,
                // gives 611.
                if (screenHeight == 800 || screenHeight == 752) {
                    endY = 643;
                } else if (screenHeight == 736) {
                    endY = 627;
                } else {
                    endY = 611;
                }
                switch (index) {
                    case 0:
                        endX = 53f;
                        break;
                    case 1:
                        endX = 204f;
                        break;
                    case 2:
                        endX = 354f;
                        break;
                    case 3:
                        endX = 502f;
                        break;
                    case 4:
                        endX = 651f;
                        break;
                    case 5:
                        endX = 799f;
                        break;
                    case 6:
                        endX = 950f;
                        break;
                    case 7:
                        endX = 1100f;
                        break;
                }
            }
            /**
             * 将方框拉伸至图标大小
             */
            activity.moveFocusFrame(itemwidth, itemheight, endX, endY);
        }
    }
}
