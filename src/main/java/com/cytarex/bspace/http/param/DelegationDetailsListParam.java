/*
 * Pages the follow-ups of one entrustment, identified by the String wtyxid. It carries both
 * page/pagesize and an fid cursor.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 委托详情 --- 跟进列表请求参数
 */
public class DelegationDetailsListParam extends BaseParam {
    private String wtyxid; // 委托id
    private int page;
    private int pagesize;
    /**
     * A String cursor taken from the last follow-up already loaded; it stays null until set.
     */
    private String fid; // 上一页最后一条跟进的id

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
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

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
