/*
 * Carries a phone check made when signing: a check string and an order id. Unlike the string wtid
 * in CheckPhoneResult, this id is an int and reads 0 when unset.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 签约提交号码验证
 */
public class CooperationCheckTelResult extends BaseResult {
    private String check;//检查状态 需要return 样式
    private int wtid;//委托id

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public int getWtid() {
        return wtid;
    }

    public void setWtid(int wtid) {
        this.wtid = wtid;
    }
}
