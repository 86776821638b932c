/*
 * Turns player info events into handler messages: 701 starts buffering and posts 1 to show the
 * loading view, 702 ends it and posts 2 to hide it. Other codes are ignored, and every event is
 * reported as handled.
 */
package com.valnevel.tvlauncher.tvlive;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerInfoListener implements BVideoView.OnInfoListener {
        final TVLivePlayer player;
        PlayerInfoListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            switch (what) {
                case 701:// 开始缓冲
                    player.playHandler.sendEmptyMessage(1);
                    break;
                case 702:// 缓冲结束
                    player.playHandler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
            return true;
        }

    }
