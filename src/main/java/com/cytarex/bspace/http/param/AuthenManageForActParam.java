/*
 * Pairs an action code act with a broker id bid, both as Strings, for one management operation.
 * Neither value is checked here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 认证管理 --- 操作请求参数
 */
public class AuthenManageForActParam extends BaseParam {
    private String act;
    private String bid;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
