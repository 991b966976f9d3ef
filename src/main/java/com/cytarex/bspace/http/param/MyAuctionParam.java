/*
 * Holds only a page number, and setPage returns this so paging calls can be chained inline.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：我的竞拍页面的请求参数
 */
public class MyAuctionParam extends BaseParam {
    private int page;

    public int getPage() {
        return page;
    }

    public MyAuctionParam setPage(int page) {
        this.page = page;
        return this;
    }
}
