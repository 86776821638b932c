package com.valnevel.tvlauncher;

import android.view.View;

/**
 * Switches the home ViewPager to the tab index fixed at construction.
 */
class TabClickListener implements View.OnClickListener {
    final int index;
    final HomeActivity homeActivity;

    TabClickListener(HomeActivity homeActivity, int i) {
        this.homeActivity = homeActivity;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        // Hides the focus highlight before paging so it is not left on the old position.
        this.homeActivity.focusView.clearAnimation();
        this.homeActivity.focusView.setVisibility(View.INVISIBLE);
        this.homeActivity.viewPager.setCurrentItem(this.index, true);
    }
}
