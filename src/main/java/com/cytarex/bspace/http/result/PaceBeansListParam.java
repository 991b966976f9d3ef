/*
 * Request parameters for a paged list. page and pagesize are plain ints with no range check, so
 * both are 0 unless set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseParam;

/**
 * 空间豆明细列表请求参数
 */
public class PaceBeansListParam extends BaseParam {
    private int page;
    private int pagesize;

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
}
