/*
 * Pages a company's news feed with both a page number and a nowendid cursor, so a caller can fill
 * either or both. id names the company, and object is stored as given.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 公司动态列表请求参数
 */
public class CompanyDetailsListParam extends BaseParam {
    private int id; // 企业id
    private int object;
    private int page;
    private int pagesize;
    /**
     * Kept as a String while id is an int; it stays null until setNowendid is called.
     */
    private String nowendid; // 上一页最后一条的id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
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

    public String getNowendid() {
        return nowendid;
    }

    public void setNowendid(String nowendid) {
        this.nowendid = nowendid;
    }
}
