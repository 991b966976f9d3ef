/*
 * Holds three independent strings, kjid, qyid and projectid, each with a plain getter and void
 * setter; this class requires none of them, so any left unset stays null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 获取是否要显示所有房源的带看价格
 */
public class GetIsPriceParam extends BaseParam {
    private String kjid;
    private String qyid;
    private String projectid;

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
