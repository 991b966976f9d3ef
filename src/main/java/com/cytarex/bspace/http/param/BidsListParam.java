/*
 * Request values for one page of bids under an intent: tid picks the intent, page and pagesize
 * choose the slice, and onlyruwei the filter.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 投标列表请求参数
 */
public class BidsListParam extends BaseParam {
    private int tid; // 意向id
    private int page;
    private int pagesize;
    /**
     * Stored as an int rather than a boolean; left unset it is 0, and this class fixes no allowed
     * values.
     */
    private int onlyruwei; // 只看入围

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

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getOnlyruwei() {
        return onlyruwei;
    }

    public void setOnlyruwei(int onlyruwei) {
        this.onlyruwei = onlyruwei;
    }
}
