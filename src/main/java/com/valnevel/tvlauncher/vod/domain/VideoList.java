/*
 * Holds a title's play sources as one list of VodUrl per source. A source the reply lacks stays
 * null, and each getter returns the stored list itself, so changes made through a returned list
 * change this object. VodDetailsActivity keeps one list field per source in the same order as
 * these fields.
 */
package com.valnevel.tvlauncher.vod.domain;

import java.util.List;

/**
 * The play sources of a title, one list of episode URLs per source; a source the title lacks is
 * null.
 */
public class VideoList {

    /**
     * If the reply is mapped by field name, as Gson does, each name here is the key that fills it,
     * and renaming a field leaves it null.
     */
    private List<VodUrl> ltnb;
    private List<VodUrl> renrenmi;
    private List<VodUrl> rx;
    /**
     * The only field and getter in capitals; the other getters keep their field's lower-case name
     * after "get".
     */
    private List<VodUrl> CL4K;
    private List<VodUrl> xfyun;
    private List<VodUrl> youku;
    private List<VodUrl> qiyi;
    private List<VodUrl> qq;
    private List<VodUrl> mgtv;
    private List<VodUrl> pptv;
    private List<VodUrl> sohu;
    private List<VodUrl> letv;
    private List<VodUrl> bilibili;
    private List<VodUrl> m1905;
    private List<VodUrl> xigua;
    private List<VodUrl> cctv;
    private List<VodUrl> cntv;
    private List<VodUrl> migu;
    private List<VodUrl> wasu;
    private List<VodUrl> funshion;
    private List<VodUrl> dbm3u8;
    private List<VodUrl> tkm3u8;
    private List<VodUrl> bjm3u8;
    private List<VodUrl> kbm3u8;
    private List<VodUrl> hnm3u8;
    private List<VodUrl> wjm3u8;
    private List<VodUrl> sdm3u8;
    private List<VodUrl> ukm3u8;
    private List<VodUrl> other;

    /**
     * Like every getter here, returns null when the title has no such source, so callers must
     * check before iterating.
     */
    public List<VodUrl> getltnb() {
        return ltnb;
    }

    public List<VodUrl> getrenrenmi() {
        return renrenmi;
    }

    public List<VodUrl> getrx() {
        return rx;
    }

    public List<VodUrl> getCL4K() {
        return CL4K;
    }

    public List<VodUrl> getxfyun() {
        return xfyun;
    }

    public List<VodUrl> getyouku() {
        return youku;
    }

    public List<VodUrl> getqiyi() {
        return qiyi;
    }

    public List<VodUrl> getqq() {
        return qq;
    }

    public List<VodUrl> getmgtv() {
        return mgtv;
    }

    public List<VodUrl> getpptv() {
        return pptv;
    }

    public List<VodUrl> getsohu() {
        return sohu;
    }

    public List<VodUrl> getletv() {
        return letv;
    }

    public List<VodUrl> getbilibili() {
        return bilibili;
    }

    public List<VodUrl> getm1905() {
        return m1905;
    }

    public List<VodUrl> getxigua() {
        return xigua;
    }

    public List<VodUrl> getcctv() {
        return cctv;
    }

    public List<VodUrl> getcntv() {
        return cntv;
    }

    public List<VodUrl> getmigu() {
        return migu;
    }

    public List<VodUrl> getwasu() {
        return wasu;
    }

    public List<VodUrl> getfunshion() {
        return funshion;
    }

    public List<VodUrl> getdbm3u8() {
        return dbm3u8;
    }

    public List<VodUrl> gettkm3u8() {
        return tkm3u8;
    }

    public List<VodUrl> getbjm3u8() {
        return bjm3u8;
    }

    public List<VodUrl> getkbm3u8() {
        return kbm3u8;
    }

    public List<VodUrl> gethnm3u8() {
        return hnm3u8;
    }

    public List<VodUrl> getwjm3u8() {
        return wjm3u8;
    }

    public List<VodUrl> getsdm3u8() {
        return sdm3u8;
    }

    public List<VodUrl> getukm3u8() {
        return ukm3u8;
    }

    public List<VodUrl> getother() {
        return other;
    }
}
