/*
 * Holds int paging, range, city and new-range values for an auction listing, each with a chained
 * setter; auctiontime has no accessor here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AuctionListParam extends BaseParam {
    private int page;
    private int range;
    private int cityid;
    private int newrange;

    public int getNewrange() {
        return newrange;
    }

    /**
     * Like the other int fields, newrange reads 0 until this runs, and the class has no way to
     * mark it as absent.
     */
    public AuctionListParam setNewrange(int newrange) {
        this.newrange = newrange;
        return this;
    }

    public int getCityid() {
        return cityid;
    }

    public AuctionListParam setCityid(int cityid) {
        this.cityid = cityid;
        return this;
    }

    public int getRange() {
        return range;
    }

    public AuctionListParam setRange(int range) {
        this.range = range;
        return this;
    }

    public int getPage() {
        return page;
    }

    public AuctionListParam setPage(int page) {
        this.page = page;
        return this;
    }

    private String auctiontime;
}
