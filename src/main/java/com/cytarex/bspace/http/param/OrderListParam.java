/*
 * Holds just a page number as an int, which reads 0 until setPage is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 列表分页请求参数
 */
public class OrderListParam extends BaseParam {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
