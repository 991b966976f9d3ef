/*
 * Carries a single project id, kept as a String, for a cooperation-intent request, adding nothing
 * else to BaseParam.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 合作意向参数
 *
 */
public class ReleaseCooperationParam extends BaseParam {
    //项目Id
    private String wtyxid;

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }



}
