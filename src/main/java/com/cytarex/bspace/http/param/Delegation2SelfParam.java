/*
 * Request parameter carrying one string, wtid, which stays null until setWtid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 任务移交自己的请求
 */
public class Delegation2SelfParam extends BaseParam {
    private String wtid;

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }
}
