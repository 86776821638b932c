package com.valnevel.tvlauncher.vod;

import android.net.TrafficStats;

/**
 * Periodically checks playback progress and samples the network speed.
 */
class PlaybackTicker implements Runnable{
        /**
         * Runs every 500ms on speedHandler and posts itself again on every run.
         */
        final VideoPlayerActivity activity;

        PlaybackTicker(VideoPlayerActivity activity){
        this.activity = activity;
        }

@Override
public void run(){
        activity.noStatusTicks++;
        // Ticks are 500ms each, so requestTimeout seconds of no status counts as twice that many
        // ticks.
        if(activity.noStatusTicks>=activity.requestTimeout*2){//如果requestTimeout时间内没有获取到播放状态，则自动切换下一个,1个单位的时间是500毫秒
        // Goes on to the next client until the last one; after that playback is stopped.
        if(activity.clientId<activity.maxClientCount){
        activity.buildPlayUrl(activity.clientUrl+Integer.toString(activity.clientId+1));
        activity.noStatusTicks=0;
        }else{
        activity.videoView.stopPlayback();//此意义是播放完毕
        activity.uiHandler.sendEmptyMessage(18);

        activity.playerHandler.sendEmptyMessage(25);
        activity.noStatusTicks=0;
        }
        }
        // Speed is only worked out once an earlier sample exists; the zero checks also keep the
        // division from dividing by zero.
        if(activity.trafficRxBytes!=0&&activity.trafficTime!=0){
        long nowtime=System.currentTimeMillis();
        long nowRxbyte=TrafficStats.getTotalRxBytes();

        long rxbyte=nowRxbyte-activity.trafficRxBytes;
        long   time=nowtime-activity.trafficTime;
        if(rxbyte!=0&&time!=0){
        // Bytes times 1000 per ms gives bytes per second, divided by 1024 gives KB/s; for example
        // 2048 bytes in 1000ms is 2.
        activity.trafficSpeed=((rxbyte*1000)/time)/1024;
        if(activity.trafficSpeed>=1024){
        VideoPlayerActivity.speedText=String.valueOf(activity.trafficSpeed/1024)+"Mb/s";
        }else{
        VideoPlayerActivity.speedText=String.valueOf(activity.trafficSpeed)+"Kb/s";
        }
        activity.speedHandler.sendEmptyMessage(23);
        }
        activity.trafficRxBytes=nowRxbyte;
        activity.trafficTime=nowtime;
        }
        activity.speedHandler.postDelayed(activity.speedRunnable,500);//每隔0.5秒检测一次
        }
        }
