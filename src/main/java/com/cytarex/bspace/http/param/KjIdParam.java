/*
 * Holds kjid, wtyxid and adduser strings for requests, and only setKjid returns this for chaining.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 请求参数
 */
public class KjIdParam extends BaseParam {
    /**
     * 我的委托(我的房源)参数
     */
    private String kjid;
    /**
     * 商铺询问参数
     */
    private String wtyxid;

    private String adduser;

    public String getAdduser() {
        return adduser;
    }

    public void setAdduser(String adduser) {
        this.adduser = adduser;
    }

    public String getKjid() {
        return kjid;
    }

    /**
     * Returns this, so a caller can create the param and set kjid in one expression; the other
     * setters return nothing.
     */
    public KjIdParam setKjid(String kjid) {
        this.kjid = kjid;
        return this;
    }

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }
}
