/*
 * Holds act and linkmansinfo strings with plain accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目
 */
public class CooperationCheckTelParam extends BaseParam {
    /**
     * Starts as "add", so callers that only set linkmansinfo still carry that action; setAct
     * replaces it, including with null.
     */
    private String act = "add";
    private String linkmansinfo;//联系人信息拼接

    public String getLinkmansinfo() {
        return linkmansinfo;
    }

    public void setLinkmansinfo(String linkmansinfo) {
        this.linkmansinfo = linkmansinfo;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
