/*
 * Holds a single yxid on top of BaseParam; an unset yxid reads as 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class YxmapParam extends BaseParam {
    private int yxid;

    public int getYxid() {
        return yxid;
    }

    public void setYxid(int yxid) {
        this.yxid = yxid;
    }
}
