/*
 * Runs when the video is ready: cancels the pending source-switch and next-source messages, posts
 * the prepared and buffering-ended messages, and clears the loading flag.
 */
package com.valnevel.tvlauncher.tvlive;

import com.baidu.cyberplayer.core.BVideoView;
import com.valnevel.tvlauncher.utils.LogUtil;

class PlayerPreparedListener implements BVideoView.OnPreparedListener {
        final TVLivePlayer player;
        PlayerPreparedListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public void onPrepared() {
            LogUtil.debug("TVLivePlayer", "setOnPreparedListener...");

            // 取消切换线路和播放下一条的消息
            player.playHandler.removeMessages(7);
            // Removing 7 and 15 first stops the retry timers from switching away from a stream
            // that now plays.
            player.playHandler.removeMessages(15);
            player.playHandler.sendEmptyMessage(3);
            player.playHandler.sendEmptyMessage(2);
            player.isLoading = false;
        }
    }
