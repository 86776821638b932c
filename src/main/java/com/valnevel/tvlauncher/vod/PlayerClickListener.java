package com.valnevel.tvlauncher.vod;

import android.view.View;

/**
 * Hides the playback controls and opens the menu on click.
 */
class PlayerClickListener implements View.OnClickListener{
    /**
     * Touching the player hides the controls and opens the menu in their place.
     */
    final VideoPlayerActivity activity;
    PlayerClickListener(VideoPlayerActivity activity){
    this.activity=activity;
    }
@Override
public void onClick(View v){//播放界面点击事件
        activity.hideControls();
        activity.showMenu();

        }
        }
