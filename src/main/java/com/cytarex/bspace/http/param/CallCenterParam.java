/*
 * Pairs the intent id tid with a page number, so the list of spaces can be paged per intent. Both
 * ints default to 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 选择投标空间 --- 我的空间列表请求参数 (myKjListAltUrl)
 */
public class CallCenterParam extends BaseParam {
    private int tid; // 意向id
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
