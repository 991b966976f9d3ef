/*
 * Holds the int range filter and the page number for the discover list. Both read 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发现列表请求参数
 */
public class DiscoverParam extends BaseParam {
    private int range;
    private int page;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
