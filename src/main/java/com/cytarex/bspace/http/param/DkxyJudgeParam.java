/*
 * Holds pjid and wtid strings whose setters both return this, so both can be set in one chained
 * expression such as new DkxyJudgeParam().setPjid(p).setWtid(w).
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目--代理面积判定Param
 */
public class DkxyJudgeParam extends BaseParam {
    private String pjid;
    private String wtid;

    public String getPjid() {
        return pjid;
    }

    /**
     * 所选托管项目
     */
    public DkxyJudgeParam setPjid(String pjid) {
        this.pjid = pjid;
        return this;
    }

    public String getWtid() {
        return wtid;
    }

    /**
     * 委托标识
     */
    public DkxyJudgeParam setWtid(String wtid) {
        this.wtid = wtid;
        return this;
    }
}
