/*
 * Response carrying one String, wtid, behind a getter and setter; it stays null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * @describe 委托转自成
 */
public class Delegation2SelfResult extends BaseResult {
    private String wtid;

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }
}
