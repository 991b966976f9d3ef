/*
 * Holds the page and status filter for a list request.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 带看协议列表请求参数
 */
public class FollowUpListParam extends BaseParam {
    private int page;
    /**
     * Being an int, status reads 0 when never set, which under the codes above selects the pending
     * list.
     */
    private int status; // 0 待确认 1 历史

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
