/*
 * Chooses which cooperation list to fetch through the int rangetype, and which page of it. Both
 * default to 0 when unset.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的合作列表请求参数
 */
public class CooperativeParam extends BaseParam {
    private int rangetype; // 列表类型
    private int page;

    public int getRangetype() {
        return rangetype;
    }

    public void setRangetype(int rangetype) {
        this.rangetype = rangetype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
