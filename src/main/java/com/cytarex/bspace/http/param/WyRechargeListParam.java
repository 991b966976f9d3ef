/*
 * Holds a page number that is 0 until set; setPage returns this so it can be chained.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class WyRechargeListParam extends BaseParam {
    private int page;

    public int getPage() {
        return page;
    }

    public WyRechargeListParam setPage(int page) {
        this.page = page;
        return this;
    }
}
