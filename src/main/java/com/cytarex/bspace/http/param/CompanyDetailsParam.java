/*
 * Wraps one epid string with a getter and a setter; epid stays null until setEpid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 企业现有租户详情Param
 */
public class CompanyDetailsParam extends BaseParam {
    private String epid;

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }
}
