/*
 * Holds a keyword, a broker id and a page number for the track list request; the three setters are
 * independent and page stays 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 轨迹列表请求参数
 */
public class RouteParam extends BaseParam {
    private String kw; // 关键字
    private String brokerid;
    private int page;

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
