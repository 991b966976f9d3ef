/*
 * Request parameter carrying one string, yxid, which stays null until setYxid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 删除意向客户参数
 */
public class DeleteIntentParam extends BaseParam {

    private String yxid;

    public String getYxid() {
        return yxid;
    }

    public void setYxid(String yxid) {
        this.yxid = yxid;
    }
}
