/*
 * Wraps one wtyxid string with a plain getter and setter; it remains null until setWtyxid runs.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目 --- 委托详情Param
 */
public class DelegationDetailsParam extends BaseParam {
    private String wtyxid;//委托约看id

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }
}
