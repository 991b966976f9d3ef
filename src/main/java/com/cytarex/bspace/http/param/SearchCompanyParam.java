/*
 * Holds a single keyword string for a company search; it is null until setKw is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 搜索公司请求参数
 */
public class SearchCompanyParam extends BaseParam {
    private String kw;

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }
}
