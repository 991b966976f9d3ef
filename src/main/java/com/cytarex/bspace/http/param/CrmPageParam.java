/*
 * Cursor paging for the task list: nowendid marks where the previous page ended and pagesize says
 * how many items follow. No page number is carried.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * CRM 任务列表分页请求参数
 */
public class CrmPageParam extends BaseParam {
    /**
     * Stays null until setNowendid is called.
     */
    private String nowendid; // 上一页最后一条的id
    private int pagesize;

    public String getNowendid() {
        return nowendid;
    }

    public void setNowendid(String nowendid) {
        this.nowendid = nowendid;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
