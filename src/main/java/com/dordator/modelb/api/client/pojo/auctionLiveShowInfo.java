/*
 * Holds one snapshot of a live bidding session. It covers heat, click and share counts, the
 * member's own bid and blind bid, countdowns, the current winner and a coin balance. Every field
 * has a plain setter and getter with no parsing or checks. All values stay as the strings they
 * were given, except the int bid count. Fields are set independently and read null until set.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

/**
 * 描述：撮合数据封装类
 */
public class auctionLiveShowInfo implements Serializable {
    private String maxprice;//	拍卖场实时总热度
    private String mcount;//	当前点击数
    /**
     * Flags such as this one hold text, so test them with "1".equals(value) rather than a numeric
     * comparison; null means the flag was never set.
     */
    private String auctionstatus;//	判断用户是否进入竞拍 0未进入 1进入
    private String mybid;//	当前会员出价多少
    private String darkbid;//	深度暗拍出价多少
    private String industry;//	行业
    private String maxpriceUnit;//	热度单位
    private String config_darkBidTime;//	深度暗拍出价开始时间
    private String haveseckill;//	判断用户个人是否进入暗拍 0未进入 1进入
    private String entertime;//	进场倒计时
    private String toststr;//	进场倒计时提示语
    private String ifhavedarkbid;//	判断本人是否暗拍成功 0未成功 1成功
    private String wineruid;//	当前客户中标id
    /**
     * Prices and counts are strings, so ordering them needs parsing first: as text "9" sorts after
     * "10".
     */
    private String nowprice;//	当前出价
    private String hcount;//	当前会员点击数
    private String scount;//	当前会员分享数
    private String ranking;//	热度排名
    private String spacecoin;//	空间币
    private String config_darkTime;//	深度暗拍倒计时（秒）
    /**
     * The only numeric field; it reads 0 when never set, which cannot be told apart from zero
     * bids.
     */
    private int bidcount;//	客户出价次数

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setMcount(String mcount) {
        this.mcount = mcount;
    }

    public void setAuctionstatus(String auctionstatus) {
        this.auctionstatus = auctionstatus;
    }

    public void setMybid(String mybid) {
        this.mybid = mybid;
    }

    public void setDarkbid(String darkbid) {
        this.darkbid = darkbid;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setMaxpriceUnit(String maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    /**
     * The setter is named ConfigDarkBidTime while the field keeps config_darkBidTime, so mapping
     * by field name and mapping by bean property see different names.
     */
    public void setConfigDarkBidTime(String config_darkBidTime) {
        this.config_darkBidTime = config_darkBidTime;
    }

    public void setHaveseckill(String haveseckill) {
        this.haveseckill = haveseckill;
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public void setToststr(String toststr) {
        this.toststr = toststr;
    }

    public void setIfhavedarkbid(String ifhavedarkbid) {
        this.ifhavedarkbid = ifhavedarkbid;
    }

    public void setWineruid(String wineruid) {
        this.wineruid = wineruid;
    }

    public void setNowprice(String nowprice) {
        this.nowprice = nowprice;
    }

    public void setHcount(String hcount) {
        this.hcount = hcount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSpacecoin(String spacecoin) {
        this.spacecoin = spacecoin;
    }

    /**
     * Same split as above (property ConfigDarkTime, field config_darkTime), and the value is kept
     * as text even though it counts seconds.
     */
    public void setConfigDarkTime(String config_darkTime) {
        this.config_darkTime = config_darkTime;
    }

    public void setBidcount(int bidcount) {
        this.bidcount = bidcount;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getMcount() {
        return mcount;
    }

    public String getAuctionstatus() {
        return auctionstatus;
    }

    public String getMybid() {
        return mybid;
    }

    public String getDarkbid() {
        return darkbid;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public String getConfigDarkBidTime() {
        return config_darkBidTime;
    }

    public String getHaveseckill() {
        return haveseckill;
    }

    public String getEntertime() {
        return entertime;
    }

    public String getToststr() {
        return toststr;
    }

    public String getIfhavedarkbid() {
        return ifhavedarkbid;
    }

    public String getWineruid() {
        return wineruid;
    }

    public String getNowprice() {
        return nowprice;
    }

    public String getHcount() {
        return hcount;
    }

    public String getScount() {
        return scount;
    }

    public String getRanking() {
        return ranking;
    }

    public String getSpacecoin() {
        return spacecoin;
    }

    public String getConfigDarkTime() {
        return config_darkTime;
    }

    public int getBidcount() {
        return bidcount;
    }
}
