/*
 * Carries the act, wtid and linkmansinfo strings on top of BaseParam through plain getters and
 * void setters. No setter checks or reformats its value.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目 --- 验证号码是否有效Param
 */
public class CheckPhoneParam extends BaseParam {
    private String linkmansinfo;
    private String act;
    private String wtid;

    public String getLinkmansinfo() {
        return linkmansinfo;
    }

    /**
     * 电话
     *
     * @param linkmansinfo 客户名称&&电话&&性别&&印象
     */
    public void setLinkmansinfo(String linkmansinfo) {
        // Stored exactly as passed, so the caller must join the parts in the documented order;
        // nothing here splits or validates them.
        this.linkmansinfo = linkmansinfo;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }
}
