/*
 * Periodic task that measures download speed from the device's total received bytes and reposts
 * itself every 500 ms through the speed handler.
 */
package com.valnevel.tvlauncher.tvlive;

import android.net.TrafficStats;

class SpeedUpdater implements Runnable {
    final TVLivePlayer player;
    SpeedUpdater(TVLivePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Nothing is measured while lastRxBytes or lastTime is zero, and this method updates them
        // only inside this block.
        if (player.lastRxBytes != 0 && player.lastTime != 0) {
            long nowtime=System.currentTimeMillis();
            long nowRxbyte=TrafficStats.getTotalRxBytes();
            
            long rxbyte=nowRxbyte-player.lastRxBytes;
            long time=nowtime- player.lastTime;
            
            if (rxbyte>0&&time>0) {
                //b/ms = kb/s  
                player.speedKb =rxbyte*1000/time/1024;
                if ( player.speedKb >= 1024) {
                   TVLivePlayer.netSpeed =  player.speedKb
                            / 1024 + "MB/S";
                } else {
                    TVLivePlayer.netSpeed =  player.speedKb + "KB/S";
                }
                player.speedHandler.sendEmptyMessage(5);
            }
               player.lastRxBytes=nowRxbyte;
               player.lastTime=nowtime;
        }
        player.speedHandler.postDelayed(player.speedRunnable, 500);
    }
}
