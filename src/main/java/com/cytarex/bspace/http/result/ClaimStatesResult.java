/*
 * Reports a claim check: a public int flag that is zero unless set, and an order id string behind
 * accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 委托认领 验证
 */
public class ClaimStatesResult extends BaseResult {
    public int nocoin;//空间币不足
    private String wtid;

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }
}
