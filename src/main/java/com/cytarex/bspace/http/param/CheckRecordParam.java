/*
 * Holds a kid string and an int page with plain accessors; page reads 0 until setPage is called,
 * and neither setter validates its input.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目 --- 查看记录Param
 */
public class CheckRecordParam extends BaseParam {
    private String kid;
    private int page;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
