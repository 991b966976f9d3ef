/*
 * Paged query for account transactions, with counttype choosing which kind to list. All three
 * fields are ints and read 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的账户 --- 交易记录请求参数
 */
public class DealParam extends BaseParam {
    private int page;
    private int pagesize;
    /**
     * Stored without checking, so an unknown counttype passes through unchanged.
     */
    private int counttype;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getCounttype() {
        return counttype;
    }

    public void setCounttype(int counttype) {
        this.counttype = counttype;
    }
}
