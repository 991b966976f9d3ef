/*
 * Request parameter carrying one string, kjid, which stays null until setKjid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 租约同步参数
 */
public class StatementParam extends BaseParam {
    private String kjid;

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }
}
