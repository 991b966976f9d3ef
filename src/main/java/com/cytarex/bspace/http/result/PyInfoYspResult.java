/*
 * Response for a detail view that reuses two nested types from PyInfoXzlResult, ZbinfoBean and
 * KjslistBean, instead of declaring its own, so any change to those classes changes the shape of
 * this response too. Every other value, including lat, lng and the two counts, is a string with no
 * parsing.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

/**
 * 项目详情 (写字楼模板)
 */
public class PyInfoYspResult extends BaseResult {
    private String title;
    /**
     * lat and lng are text. A caller placing a map point must parse both and handle null or empty
     * values.
     */
    private String lat;
    private String lng;
    private String tel;
    /**
     * Stored apart from tel; nothing here joins the two.
     */
    private String teladdstart;
    private String wypic;
    private String sharelink;
    /**
     * A string flag with no interpretation here; callers compare its value themselves.
     */
    private String ifyuyue;
    /**
     * allkjcount and kjcount are independent strings; nothing here keeps one from being larger
     * than the other.
     */
    private String allkjcount;
    private String kjcount;
    private PyInfoXzlResult.ZbinfoBean zbinfo; // 周边配套
    /**
     * Null rather than empty when absent.
     */
    private List<PyInfoXzlResult.KjslistBean> kjslist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTeladdstart() {
        return teladdstart;
    }

    public void setTeladdstart(String teladdstart) {
        this.teladdstart = teladdstart;
    }

    public String getWypic() {
        return wypic;
    }

    public void setWypic(String wypic) {
        this.wypic = wypic;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getIfyuyue() {
        return ifyuyue;
    }

    public void setIfyuyue(String ifyuyue) {
        this.ifyuyue = ifyuyue;
    }

    public String getAllkjcount() {
        return allkjcount;
    }

    public void setAllkjcount(String allkjcount) {
        this.allkjcount = allkjcount;
    }

    public String getKjcount() {
        return kjcount;
    }

    public void setKjcount(String kjcount) {
        this.kjcount = kjcount;
    }

    public PyInfoXzlResult.ZbinfoBean getZbinfo() {
        return zbinfo;
    }

    public void setZbinfo(PyInfoXzlResult.ZbinfoBean zbinfo) {
        this.zbinfo = zbinfo;
    }

    public List<PyInfoXzlResult.KjslistBean> getKjslist() {
        return kjslist;
    }

    public void setKjslist(List<PyInfoXzlResult.KjslistBean> kjslist) {
        this.kjslist = kjslist;
    }
}
