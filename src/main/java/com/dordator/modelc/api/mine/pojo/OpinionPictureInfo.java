/*
 * Serializable pair of Strings for one picture, site and netSite, each with a plain getter and
 * setter; nothing here links or checks the two values.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 意见反馈页面 中提交的 一张图片的实体类.</p>
 */

public class OpinionPictureInfo implements Serializable {
    private String site;
    private String netSite;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getNetSite() {
        return netSite;
    }

    public void setNetSite(String netSite) {
        this.netSite = netSite;
    }
}
