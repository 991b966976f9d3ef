/*
 * Holds one auction item's detail as returned by getAuctionDetail. It covers current, maximum,
 * flash-sale and quick-bid prices, bid counters, countdowns, dark-bid settings, the result and
 * winner, and a nested broker record. Members are plain fields with getters and setters, and
 * nothing is computed or checked here. Numbers are split between int fields (nowprice, maxprice,
 * maxpriceUnit, bidcount, entertime, auctionstart, spacecoin) and String fields (seckillprice, the
 * quickprice fields, scount, mcount, hcount), so callers must parse the String ones themselves.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

public class AuctionDetailInfo implements Serializable {
    /**
     * Both time values are kept as raw strings, with no parsing or time-zone handling in this
     * class.
     */
    private String audittime;
    private String nowlinuxtime;

    /**
     * Yes/no and state values here, such as auctionstatus, darkBid, haveseckill and ifhavedarkbid,
     * are Strings rather than booleans or enums. Their encoding is whatever the response carries.
     */
    private String auctionstatus;//拍卖活动状态
    private String rule;//拍卖规则
    private String darkBid;//是否允许暗标
    private String seckillprice;//秒杀价格
    private String industry;//所属行业
    private String quickprice2;//快捷出价2
    private String title;//标题
    private String quickprice3;//快捷出价3
    /**
     * An int, so it reads 0 when the response never set it, not null.
     */
    private int maxpriceUnit;//最高价的单位
    private String haveseckill;//是否允许秒杀
    private String quickprice1;//快捷出价1
    /**
     * entertime and auctionstart are ints and default to 0 when unset. A caller cannot tell a zero
     * countdown from a missing one.
     */
    private int entertime;//进入倒计时
    private int auctionstart;//预展倒计时开始
    private String scount;//自动出价次数
    private String auctionResults;//拍品结果
    /**
     * The underscore stays in the field name only. The accessors are getConfigDarkTime and
     * setConfigDarkTime, and config_darkBidTime follows the same pattern.
     */
    private String config_darkTime;//发布暗标的时间
    private int bidcount;//竞拍次数
    private String area;//区域名称
    private String mybid;
    private String requirements;
    private String winneruid;//拍卖获胜者用户ID
    /**
     * maxprice and nowprice are ints here, while AuctionListInfo and ClaimDetailInfo keep the same
     * kinds of values as Strings.
     */
    private int maxprice;//最高价格
    private String mcount;//用户手动出价次数
    private String auctionInc;//下次出价
    /**
     * Stays null when the response has no broker object, so callers must null-check before reading
     * the broker's name or phone.
     */
    private BrokerEntity broker;
    private String config_darkBidTime;//暗标开始时间
    private String yxarea;
    private String ifhavedarkbid;//有无暗标
    private int nowprice;//当前价格
    private String hcount;//后台出价次数
    private String ranking;//用户出价排名
    /**
     * An int with no accompanying comment; it defaults to 0 when unset.
     */
    private int spacecoin;

    public String getNowlinuxtime() {
        return nowlinuxtime;
    }

    public void setNowlinuxtime(String nowlinuxtime) {
        this.nowlinuxtime = nowlinuxtime;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public void setAuctionstatus(String auctionstatus) {
        this.auctionstatus = auctionstatus;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setDarkBid(String darkBid) {
        this.darkBid = darkBid;
    }

    public void setSeckillprice(String seckillprice) {
        this.seckillprice = seckillprice;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setQuickprice2(String quickprice2) {
        this.quickprice2 = quickprice2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuickprice3(String quickprice3) {
        this.quickprice3 = quickprice3;
    }

    public void setMaxpriceUnit(int maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public void setHaveseckill(String haveseckill) {
        this.haveseckill = haveseckill;
    }

    public void setQuickprice1(String quickprice1) {
        this.quickprice1 = quickprice1;
    }

    public void setEntertime(int entertime) {
        this.entertime = entertime;
    }

    public void setAuctionstart(int auctionstart) {
        this.auctionstart = auctionstart;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public void setAuctionResults(String auctionResults) {
        this.auctionResults = auctionResults;
    }

    public void setConfigDarkTime(String config_darkTime) {
        this.config_darkTime = config_darkTime;
    }

    public void setBidcount(int bidcount) {
        this.bidcount = bidcount;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setWinneruid(String winneruid) {
        this.winneruid = winneruid;
    }

    public void setMaxprice(int maxprice) {
        this.maxprice = maxprice;
    }

    public void setMcount(String mcount) {
        this.mcount = mcount;
    }

    public void setAuctionInc(String auctionInc) {
        this.auctionInc = auctionInc;
    }

    public void setMybid(String mybid) {
        this.mybid = mybid;
    }

    public void setBroker(BrokerEntity broker) {
        this.broker = broker;
    }

    public void setConfigDarkBidTime(String config_darkBidTime) {
        this.config_darkBidTime = config_darkBidTime;
    }


    public void setYxarea(String yxarea) {
        this.yxarea = yxarea;
    }

    public void setIfhavedarkbid(String ifhavedarkbid) {
        this.ifhavedarkbid = ifhavedarkbid;
    }

    public void setNowprice(int nowprice) {
        this.nowprice = nowprice;
    }

    public void setHcount(String hcount) {
        this.hcount = hcount;
    }


    public void setRanking(String ranking) {
        this.ranking = ranking;
    }


    public void setSpacecoin(int spacecoin) {
        this.spacecoin = spacecoin;
    }

    public String getAuctionstatus() {
        return auctionstatus;
    }

    public String getRule() {
        return rule;
    }

    public String getDarkBid() {
        return darkBid;
    }

    public String getSeckillprice() {
        return seckillprice;
    }

    public String getIndustry() {
        return industry;
    }

    public String getQuickprice2() {
        return quickprice2;
    }

    public String getTitle() {
        return title;
    }

    public String getQuickprice3() {
        return quickprice3;
    }

    public int getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public String getHaveseckill() {
        return haveseckill;
    }

    public String getQuickprice1() {
        return quickprice1;
    }

    public int getEntertime() {
        return entertime;
    }

    public int getAuctionstart() {
        return auctionstart;
    }

    public String getScount() {
        return scount;
    }

    public String getAuctionResults() {
        return auctionResults;
    }

    public String getConfigDarkTime() {
        return config_darkTime;
    }

    public int getBidcount() {
        return bidcount;
    }

    public String getArea() {
        return area;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getWinneruid() {
        return winneruid;
    }

    public int getMaxprice() {
        return maxprice;
    }

    public String getMcount() {
        return mcount;
    }

    public String getAuctionInc() {
        return auctionInc;
    }

    public String getMybid() {
        return mybid;
    }


    public BrokerEntity getBroker() {
        return broker;
    }

    public String getConfigDarkBidTime() {
        return config_darkBidTime;
    }


    public String getYxarea() {
        return yxarea;
    }

    public String getIfhavedarkbid() {
        return ifhavedarkbid;
    }

    public int getNowprice() {
        return nowprice;
    }

    public String getHcount() {
        return hcount;
    }

    public String getRanking() {
        return ranking;
    }


    public int getSpacecoin() {
        return spacecoin;
    }

    /**
     * Declared as a non-static inner class, so each instance carries a reference to an enclosing
     * AuctionDetailInfo. Serializing a broker therefore also serializes its outer object.
     */
    public class BrokerEntity implements Serializable {

        private String truename;
        private String phone;
        private String winnerId;

        public String getWinnerId() {
            return winnerId;
        }

        /**
         * Unlike the other setters, this one returns the broker itself, so calls can be chained,
         * for example broker.setWinnerId(id).getWinnerId().
         */
        public BrokerEntity setWinnerId(String winnerId) {
            this.winnerId = winnerId;
            return this;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTruename() {
            return truename;
        }

        public String getPhone() {
            return phone;
        }

    }

}
