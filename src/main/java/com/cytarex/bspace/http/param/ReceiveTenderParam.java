/*
 * Holds a tid and a page as ints with plain accessors; it has the same shape as
 * FinalistsTenderParam, and both values read 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 收到的标书列表请求参数
 */
public class ReceiveTenderParam extends BaseParam {
    private int tid;
    private int page;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
