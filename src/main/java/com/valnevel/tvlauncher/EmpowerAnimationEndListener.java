/*
 * Animation listener that hides EmpowerActivity's overlay once an animation ends; start and repeat
 * events are ignored.
 */
package com.valnevel.tvlauncher;

import android.view.View;
import android.view.animation.Animation;

class EmpowerAnimationEndListener implements Animation.AnimationListener {
        final EmpowerActivity activity;

        EmpowerAnimationEndListener(EmpowerActivity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
                // GONE removes the overlay from layout entirely, so the views beneath it are no
                // longer covered.
                activity.overlayLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
}
