/*
 * Carries one episode's title and URL through an Intent as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, so any field added must be written
 * and read in the same place in both.
 */
package com.valnevel.tvlauncher.vod.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable episode (title and URL), passed to VideoPlayerActivity as the "videoinfo"
 * parcelable list extra.
 */
public class VideoInfo implements Parcelable {

    public String title;
    public String url;

    public VideoInfo() {
    }

    /**
     * Reads title then url, the same order writeToParcel writes them.
     */
    protected VideoInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild VideoInfo objects and arrays on the receiving side.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
