/*
 * Carries one int page for a paged list; an instance never given a page reports 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 下属经纪人列表请求参数
 */
public class MyUnderBorkerParam extends BaseParam {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
