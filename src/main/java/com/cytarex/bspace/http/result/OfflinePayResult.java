/*
 * Carries a single payid string, null until setPayid stores one.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class OfflinePayResult extends BaseResult {
    private String payid;

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }
}
