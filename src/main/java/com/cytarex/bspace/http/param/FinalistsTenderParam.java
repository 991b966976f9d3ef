/*
 * Holds a tid and a page number as ints; both read 0 until set, because primitives cannot be null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 入围标书列表请求参数
 */
public class FinalistsTenderParam extends BaseParam {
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
