/*
 * Holds one eid string whose setter returns this, so it can be set inline while the request object
 * is built.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 设置企业信息Param
 */
public class CompanyMsgParam extends BaseParam {
    private String eid;

    public String getEid() {
        return eid;
    }

    public CompanyMsgParam setEid(String eid) {
        this.eid = eid;
        return this;
    }
}
