package com.valnevel.tvlauncher.vod.domain;

/**
 * Details reply of one title: its id, name, cover, credits, introduction and play sources.
 */
public class VideoDetailInfo {

    /**
     * Only getters are declared, so the reply's values cannot be changed through this class.
     */
    private String id;// 视频ID
    private String title;// 名称
    private String pic;// 封面
    private String actor;// 主演
    private String director;// 导演
    private String area;// 地区
    private String year;// 年份
    private String intro;// 简介
    /**
     * Null when the reply has no videolist. Each source inside it may also be null.
     */
    private VideoList videolist;// 播放来源

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getActor() {
        return actor;
    }

    public String getDirector() {
        return director;
    }

    public String getArea() {
        return area;
    }

    public String getYear() {
        return year;
    }

    public String getIntro() {
        return intro;
    }

    public VideoList getVideolist() {
        return videolist;
    }
}
