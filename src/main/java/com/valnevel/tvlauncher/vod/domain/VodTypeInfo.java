package com.valnevel.tvlauncher.vod.domain;

import java.util.List;

/**
 * One page of a list reply (category, search, topics): the page number, the total number of
 * titles and pages, and this page's titles.
 */
public class VodTypeInfo {

    /**
     * When the reply leaves out a count, that count reads 0. A missing data list reads null rather
     * than empty.
     */
    private int pageindex;// 当前页
    private int videonum;// 总数量
    private int totalpage;// 总页数
    private List<VodDataInfo> data;

    public int getPageindex() {
        return pageindex;
    }

    public int getVideonum() {
        return videonum;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<VodDataInfo> getData() {
        return data;
    }
}
