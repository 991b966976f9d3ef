/*
 * Carries a single wtid string, and its setter returns this so the param can be built inline.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述： 是否开启竞拍
 */
public class IsAuctionParam extends BaseParam {
    private String wtid;

    public String getWtid() {
        return wtid;
    }

    public IsAuctionParam setWtid(String wtid) {
        this.wtid = wtid;
        return this;
    }
}
