/*
 * Holds the page returned by getAuctionList. It pairs the rows in list with page-wide values such
 * as auction status, the privilege flag, bid counters, server time, question HTML and dark-bid
 * settings. Every value except list is a String, and the class only stores and returns them.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;
import java.util.List;

public class AuctionListResult implements Serializable {
    /**
     * Stays null, not empty, when the response carries no list, so callers must null-check before
     * iterating.
     */
    private List<AuctionListInfo> list;
    private String haveprivilege;
    private String auctiontime;
    private String mcount;
    private String auctionstatus;
    private String hcount;
    private String scount;
    private String nowlinuxtime;
    private String questionHtml;
    /**
     * Spelled in lower case, unlike darkBid in AuctionDetailInfo.
     */
    private String darkbid;
    /**
     * The accessors are getConfigDarktime and setConfigDarktime, with a lower-case t, unlike
     * config_darkTime in AuctionDetailInfo.
     */
    private String config_darktime;

    public List<AuctionListInfo> getList() {
        return list;
    }

    public void setList(List<AuctionListInfo> list) {
        this.list = list;
    }

    public void setHaveprivilege(String haveprivilege) {
        this.haveprivilege = haveprivilege;
    }

    public void setAuctiontime(String auctiontime) {
        this.auctiontime = auctiontime;
    }

    public void setMcount(String mcount) {
        this.mcount = mcount;
    }

    public void setAuctionstatus(String auctionstatus) {
        this.auctionstatus = auctionstatus;
    }

    public void setHcount(String hcount) {
        this.hcount = hcount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public void setNowlinuxtime(String nowlinuxtime) {
        this.nowlinuxtime = nowlinuxtime;
    }

    public void setQuestionHtml(String questionHtml) {
        this.questionHtml = questionHtml;
    }

    public void setDarkbid(String darkbid) {
        this.darkbid = darkbid;
    }

    public void setConfigDarktime(String config_darktime) {
        this.config_darktime = config_darktime;
    }

    public String getHaveprivilege() {
        return haveprivilege;
    }

    public String getAuctiontime() {
        return auctiontime;
    }

    public String getMcount() {
        return mcount;
    }

    public String getAuctionstatus() {
        return auctionstatus;
    }

    public String getHcount() {
        return hcount;
    }

    public String getScount() {
        return scount;
    }

    public String getNowlinuxtime() {
        return nowlinuxtime;
    }

    public String getQuestionHtml() {
        return questionHtml;
    }

    public String getDarkbid() {
        return darkbid;
    }

    public String getConfigDarktime() {
        return config_darktime;
    }
}
