/*
 * Maps touch gestures on the video to player actions: a double tap or long press opens the menu, a
 * single tap toggles the controller and status bars, and flings are not consumed.
 */
package com.valnevel.tvlauncher.tvlive;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        final TVLivePlayer player;
        PlayerGestureListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            player.showMenu();
            return true;
        }

        /**
         * 单击切换控制栏和状态栏的显示
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Both bars are hidden only when both are showing; if either is already gone, the tap
            // shows both again.
            if (player.controllerView.getVisibility() != View.GONE && player.statusView.getVisibility() != View.GONE) {
                player.controllerView.setVisibility(View.GONE);
                player.playHandler.removeMessages(17);
                player.statusView.setVisibility(View.GONE);
                player.playHandler.removeMessages(8);;
            } else {
                player.controllerView.setVisibility(View.VISIBLE);
                player.playHandler.removeMessages(17);
                // Each show restarts a 10-second timer: message 17 later hides the controller and
                // message 8 the status bar, and removing the old message first keeps only one of
                // each pending.
                player.playHandler.sendEmptyMessageDelayed(17, 10000);
                player.statusView.setVisibility(View.VISIBLE);
                player.refreshStatus();
                player.playHandler.removeMessages(8);
                player.playHandler.sendEmptyMessageDelayed(8, 10000);               
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        	player.showMenu();
        }
    }
