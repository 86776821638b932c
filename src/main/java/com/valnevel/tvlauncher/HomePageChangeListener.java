/*
 * Keeps the home screen's tab indicator in step with the ViewPager. When a page is selected, it
 * checks the matching radio button, moves focus into that page and slides the indicator view to
 * the button's x position. The indicator's last x is kept on the activity, so each slide starts
 * where the previous one ended. The selected page is published in HomeActivity.currentPage.
 */
package com.valnevel.tvlauncher;

import android.support.v4.view.ViewPager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        int count = activity.indicatorGroup.getChildCount();
        LogUtil.debug("HomeActivity", "position=" + position + "..i=" + count);
        // Skipped while HomeActivity.indicatorLocked is set, and for positions past the group's
        // last child.
        if (!HomeActivity.indicatorLocked && position < count)
            ((RadioButton) activity.indicatorGroup.getChildAt(position)).setChecked(true);
        // The "tpic" setting chooses the page order. At 0 the pages are live, movie and recommend;
        // otherwise they are live and recommend, with no movie page.
        if (PrefUtils.getInt(null, "tpic", 0) == 0) {
            switch (position) {
                case 0:
                    // Focus moves to the page's first item only when the indicator button is not
                    // in the selected state and the page has built its focus items.
                    if (!activity.indicatorGroup.getChildAt(position).isSelected()) {
                        if (activity.liveView.focusItems != null)
                            activity.liveView.focusItems[0].requestFocus();
                    }
                    break;
                case 1:
                    if (!activity.indicatorGroup.getChildAt(position).isSelected()) {
                        if (activity.movieView.focusItems != null)
                            activity.movieView.focusItems[0].requestFocus();
                    }
                    break;
                case 2:
                    if (!activity.indicatorGroup.getChildAt(position).isSelected()) {
                        if (activity.recommendView.focusItems != null)
                            activity.recommendView.focusItems[0].requestFocus();
                    }
                    break;

                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    // In this layout, position 1 is the recommend page, so a second page focuses
                    // recommendView instead of movieView.
                    if (!activity.indicatorGroup.getChildAt(position).isSelected()) {
                        if (activity.liveView.focusItems != null)
                            activity.liveView.focusItems[0].requestFocus();
                    }
                    break;
                case 1:
                    if (!activity.indicatorGroup.getChildAt(position).isSelected()) {
                        if (activity.recommendView.focusItems != null)
                            activity.recommendView.focusItems[0].requestFocus();
                    }
                    break;

                default:
                    break;
            }
        }
        // Example: with indicatorX at 0 and the button at x 200, the indicator slides from 0 to
        // 200; indicatorX then becomes 200, and the next slide starts there.
        float toX = activity.indicatorGroup.getChildAt(position).getX();
        LogUtil.debug("HomeActivity", "viewpage值=" + position);
        LogUtil.debug("HomeActivity", "toX=" + toX);
        activity.indicatorAnim = new AnimationSet(true);
        activity.indicatorTranslate = new TranslateAnimation(
                activity.indicatorX, toX, 0,
                0);
        HomeActivity.startIndicatorAnimation(activity, activity.indicatorAnim, activity.indicatorTranslate);
        activity.indicatorView.startAnimation(activity.indicatorAnim);
        activity.indicatorX = toX;

        HomeActivity.currentPage = position;
    }

}
