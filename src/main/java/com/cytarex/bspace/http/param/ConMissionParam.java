/*
 * Request parameter holding the string fields rid, rwdate and truename plus an int page. The
 * strings are null and page is 0 until their setters run, so a caller asking for the first page
 * must set it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我经手的任务列表
 */
public class ConMissionParam extends BaseParam {
    private String rid;
    /**
     * Page number for the list request; it defaults to 0, not 1.
     */
    private int page;
    private String rwdate;

    public String getRwdate() {
        return rwdate;
    }

    public void setRwdate(String rwdate) {
        this.rwdate = rwdate;
    }

    private String truename;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
