/*
 * Response that adds one yxid string to BaseResult through a getter and setter.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class YxaddResult extends BaseResult {
    private String yxid;

    public String getYxid() {
        return yxid;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }
}
