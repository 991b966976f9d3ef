/*
 * Holds only the page number for the subordinate task list; it reads 0 until setPage is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 下属任务列表请求参数
 */
public class TrackParam extends BaseParam {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
