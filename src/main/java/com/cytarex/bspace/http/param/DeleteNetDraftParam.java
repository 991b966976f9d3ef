/*
 * Holds a single int kjid with accessors; it is 0 until setKjid assigns a value.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 删除网络草稿箱
 */
public class DeleteNetDraftParam extends BaseParam {
    private int kjid;//房源id

    public int getKjid() {
        return kjid;
    }

    public void setKjid(int kjid) {
        this.kjid = kjid;
    }
}
