/*
 * Carries the outcome of a phone-number check as two strings, a check value and an order id, each
 * null until set and never validated here.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 检查手机号
 */
public class CheckPhoneResult extends BaseResult {

    private String check;//验证
    private String wtid;//委托单id

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }
}
