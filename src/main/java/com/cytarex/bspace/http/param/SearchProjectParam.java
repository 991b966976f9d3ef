/*
 * Holds the keyword, typeid, page, from and wtyxid for a project search, each set and read on its
 * own with no checks.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 搜索项目请求参数
 */
public class SearchProjectParam extends BaseParam {
    private String kw;
    /**
     * typeid and page are ints, so both read 0 when never set, while from and wtyxid read null.
     */
    private int typeid;
    private int page;
    private String from;
    private String wtyxid; // 委托id

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }
}
