/*
 * Player error callback that sets the player to idle and raises the playError flag for other code
 * to read.
 */
package com.valnevel.tvlauncher.tvlive;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerErrorListener implements BVideoView.OnErrorListener {
        final TVLivePlayer player;
        PlayerErrorListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public boolean onError(int what, int extra) {
            // 播放出错
            player.playerStatus = TVLivePlayer.PlayerStatus.PLAYER_IDLE;
            player.playError = true;
            // Returning false reports the error as not handled by this listener.
            return false;
        }

    }
