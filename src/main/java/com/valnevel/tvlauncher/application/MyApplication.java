package com.valnevel.tvlauncher.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Installs the crash handler and the image loader, and keeps which catch-up programme is playing.
 */
public class MyApplication extends Application {

    /** channel name + programme time + programme name of the catch-up programme playing */
    private String playState;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so failures in the rest of start-up are logged too.
        CrashHandler.getInstance().init(this);
        // The image loader must be set up before any adapter calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }
}
