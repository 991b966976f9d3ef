/*
 * Holds one row of the auction list returned inside AuctionListResult. It covers the item's title,
 * area, state, prices, bid count, result and customer and entrustment identifiers. Every field is
 * a String, including prices, counts and timestamps, so any arithmetic or comparison needs parsing
 * by the caller. Members are plain fields with getters and setters and no logic.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

public class AuctionListInfo implements Serializable {

    private String area;//区域
    private String truename;//姓名
    /**
     * The field name keeps the underscore, but the accessors are getAuctionState and
     * setAuctionState.
     */
    private String auction_state;//状态
    private String isclaim;
    private String audittime;//上架时间
    /**
     * maxprice is a String here, while AuctionDetailInfo holds maxprice as an int. Values taken
     * from a list row and from a detail reply need different handling.
     */
    private String maxprice;//最高价
    private String customersource;//来源
    private String mybid;
    private String wtState;
    private String appointId;
    private String title;//标题
    private String startprice;//保留价
    private String maxpriceUnit;//最高价单位
    private String customerlevel;
    /**
     * Spelled wtid in lower case, matching the wtid form field that getWtPhone sends rather than
     * the wtId used by the other calls.
     */
    private String wtid;
    private String yxarea;
    private String maxtime;
    private String phone;
    private String nowprice;//当前价格
    private String clinchprice;//成交价格
    private String customerid;
    private String typeid;
    private String auctionResults;//拍品结果
    /**
     * A String here, while AuctionDetailInfo holds bidcount as an int.
     */
    private String bidcount;// 竞拍次数
    private String claimprice;// 应标价格

    /**
     * The claimprice accessors come first, ahead of the others, but they behave like the rest.
     */
    public String getClaimprice() {
        return claimprice;
    }

    public void setClaimprice(String claimprice) {
        this.claimprice = claimprice;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setAuctionState(String auction_state) {
        this.auction_state = auction_state;
    }

    public void setIsclaim(String isclaim) {
        this.isclaim = isclaim;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setCustomersource(String customersource) {
        this.customersource = customersource;
    }

    public void setMybid(String mybid) {
        this.mybid = mybid;
    }

    public void setWtState(String wtState) {
        this.wtState = wtState;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartprice(String startprice) {
        this.startprice = startprice;
    }

    public void setMaxpriceUnit(String maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public void setCustomerlevel(String customerlevel) {
        this.customerlevel = customerlevel;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public void setYxarea(String yxarea) {
        this.yxarea = yxarea;
    }

    public void setMaxtime(String maxtime) {
        this.maxtime = maxtime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNowprice(String nowprice) {
        this.nowprice = nowprice;
    }

    public void setClinchprice(String clinchprice) {
        this.clinchprice = clinchprice;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setAuctionResults(String auctionResults) {
        this.auctionResults = auctionResults;
    }

    public void setBidcount(String bidcount) {
        this.bidcount = bidcount;
    }

    public String getArea() {
        return area;
    }

    public String getTruename() {
        return truename;
    }

    public String getAuctionState() {
        return auction_state;
    }

    public String getIsclaim() {
        return isclaim;
    }

    public String getAudittime() {
        return audittime;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getCustomersource() {
        return customersource;
    }

    public String getMybid() {
        return mybid;
    }

    public String getWtState() {
        return wtState;
    }

    public String getAppointId() {
        return appointId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartprice() {
        return startprice;
    }

    public String getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public String getCustomerlevel() {
        return customerlevel;
    }

    public String getWtid() {
        return wtid;
    }

    public String getYxarea() {
        return yxarea;
    }

    public String getMaxtime() {
        return maxtime;
    }

    public String getPhone() {
        return phone;
    }

    public String getNowprice() {
        return nowprice;
    }

    public String getClinchprice() {
        return clinchprice;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getAuctionResults() {
        return auctionResults;
    }

    public String getBidcount() {
        return bidcount;
    }
}
