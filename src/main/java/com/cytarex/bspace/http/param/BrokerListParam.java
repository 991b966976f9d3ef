/*
 * Paged query for one broker's spaces, narrowed by typeid. All four fields are ints and read 0
 * until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 经纪人发布的空间列表请求参数
 */
public class BrokerListParam extends BaseParam {
    /**
     * An int here, unlike the String bid of BrokerDetailParam, so a caller holding a String id
     * must convert it first.
     */
    private int bid; // 经纪人id
    private int typeid; // 物业类型
    private int page;
    private int pagesize;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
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

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
