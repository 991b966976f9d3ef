/*
 * Holds the filters for a paged call-history list: a connected flag, page, range and bid.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 通话记录列表请求参数
 */
public class PhoneHistoryListParam extends BaseParam {
    /**
     * As an int, this cannot be null, so an unset flag reads 0, just like an explicit 0.
     */
    private int isconnect; // 是否接通
    private int page;
    private String findrange; // 查询范围
    /**
     * bid is a String while page and isconnect are ints.
     */
    private String bid; // 经纪人id

    public int getIsconnect() {
        return isconnect;
    }

    public void setIsconnect(int isconnect) {
        this.isconnect = isconnect;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFindrange() {
        return findrange;
    }

    public void setFindrange(String findrange) {
        this.findrange = findrange;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
