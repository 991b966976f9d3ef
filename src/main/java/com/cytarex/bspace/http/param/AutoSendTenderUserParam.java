/*
 * Wraps one int intention ID with plain void accessors; when unset, it reads 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AutoSendTenderUserParam extends BaseParam {

    /**
     * 意向id
     */
    private int yxid;

    public int getYxid() {
        return yxid;
    }

    public void setYxid(int yxid) {
        this.yxid = yxid;
    }
}
