package com.valnevel.tvlauncher.vod.domain;

/**
 * One title of a list page: poster, name, state, score, type and the link to its details.
 */
public class VodDataInfo {

    /**
     * No setters: fields are only ever read here, and any key the reply leaves out stays null, so
     * callers check before use.
     */
    private String title;// 名称
    private String pic;// 海报
    private String state;// 更新状态
    private String score;// 评分
    private String type;// 类型, e.g. "MOVIE"
    private String nextlink;// 详情链接

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getNextlink() {
        return nextlink;
    }
}
