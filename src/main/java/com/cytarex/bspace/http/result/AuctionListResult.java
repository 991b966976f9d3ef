/*
 * Describes one page of an auction list: the top-level fields hold a count, timing values and
 * auction and dark-bid status, and body holds one BodyEntity per listed auction. Every top-level
 * field is private behind a getter and a void setter. BodyEntity mixes fluent setters, which
 * return the entity for chaining, with void ones, and keeps customerid as a public field with no
 * accessor.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

/**
 * 拍卖列表数据 数据解析类
 */
public class AuctionListResult extends BaseResult {

    private String haveprivilege;
    private List<BodyEntity> body;
    /**
     * An int, so it reads 0 both when zero was stored and when it was never set; nothing here
     * derives it from the size of body.
     */
    private int count;
    private String nowlinuxtime;
    private String questionhtml;
    private String auctiontime;// 当前拍卖结束分钟
    /**
     * Kept as text, so the codes "1", "2" and "3" are compared as strings, not numbers.
     */
    private String auctionstatus;// 1表示开拍,2表示加时3表示结束
    private String hcount;
    private String mcount;
    private String scount;
    private String config_darktime;//暗拍时间 开始时间  12之前显示昨日7点后 今日7点
    /**
     * Defaults to 0 when not set, which is neither of the two states listed.
     */
    private int darkbid;//暗拍状态 1.有暗拍 2.暗拍结束

    public String getHaveprivilege() {
        return haveprivilege;
    }

    public void setHaveprivilege(String haveprivilege) {
        this.haveprivilege = haveprivilege;
    }

    public String getConfig_darktime() {
        return config_darktime;
    }

    public void setConfig_darktime(String config_darktime) {
        this.config_darktime = config_darktime;
    }

    public int getDarkbid() {
        return darkbid;
    }

    public void setDarkbid(int darkbid) {
        this.darkbid = darkbid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNowlinuxtime() {
        return nowlinuxtime;
    }

    public void setNowlinuxtime(String nowlinuxtime) {
        this.nowlinuxtime = nowlinuxtime;
    }

    public String getQuestionhtml() {
        return questionhtml;
    }

    public void setQuestionhtml(String questionhtml) {
        this.questionhtml = questionhtml;
    }

    public String getAuctiontime() {
        return auctiontime;
    }

    public void setAuctiontime(String auctiontime) {
        this.auctiontime = auctiontime;
    }

    public String getAuctionstatus() {
        return auctionstatus;
    }

    public void setAuctionstatus(String auctionstatus) {
        this.auctionstatus = auctionstatus;
    }

    public String getHcount() {
        return hcount;
    }

    public void setHcount(String hcount) {
        this.hcount = hcount;
    }

    public String getMcount() {
        return mcount;
    }

    public void setMcount(String mcount) {
        this.mcount = mcount;
    }

    public String getScount() {
        return scount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    /**
     * Returns the stored list itself, not a copy, and null if setBody was never called.
     */
    public List<BodyEntity> getBody() {
        return body;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getBody.
     */
    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * 拍卖中 的body
     */
    public static class BodyEntity {
        /**
         * Public and without a getter or setter, unlike every other field of this class, so it is
         * read and written directly.
         */
        public String customerid;
        private String title;// 标题
        private String yxareanames;// 意向区域
        private String nowprice;//当前价格 或者成交价格
        private String bidcount;//出价次数
        private String mybid;//我的出价
        private String claimprice;
        private String phone;
        private String isclaim;
        public String getIsclaim() {
            return isclaim;
        }
        /**
         * Returns this so calls can be chained, e.g. new
         * BodyEntity().setIsclaim(a).setClaimprice(b).setPhone(c).setTypeid(d); these four are the
         * only chainable setters in this class.
         */
        public BodyEntity setIsclaim(String isclaim) {
            this.isclaim = isclaim;
            return this;
        }
        public String getClaimprice() {
            return claimprice;
        }
        public BodyEntity setClaimprice(String claimprice) {
            this.claimprice = claimprice;
            return this;
        }
        public String getPhone() {
            return phone;
        }
        public BodyEntity setPhone(String phone) {
            this.phone = phone;
            return this;
        }
        private String typeid; //是普通房源、 写字楼、商铺抢拍
        private String labelstate;// 1为 不限时状态 2为冰点24小时
        private String audittime;

        public String getTypeid() {
            return typeid;
        }
        public BodyEntity setTypeid(String typeid) {
            this.typeid = typeid;
            return this;
        }
        public String getLabelstate() {
            return labelstate;
        }

        /**
         * Returns void, so a chain of the fluent setters has to end before this call.
         */
        public void setLabelstate(String labelstate) {
            this.labelstate = labelstate;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        private String customersource;// 客源类型 善意金、保证金
        private String customerlevel;// A B C级
        private String truename;//中选经济人的名称
        private String auctionResults;// 竞拍结果 表示方式  成交价  或  流拍 未参与
        private String clinchprice;// 成交价格
        /**
         * Three codes are listed, 0, 1 and 2, each held as a string.
         */
        private String resultstate;// 竞拍结果状态 0表示未参与 1表示中标 2表示流拍
        private String wtid;// 如果经济人中选  则会有wtid

        public String getCustomersource() {
            return customersource;
        }

        /**
         * Stores the value as given; none of the setters in this class check or trim their input.
         */
        public void setCustomersource(String customersource) {
            this.customersource = customersource;
        }

        public String getCustomerlevel() {
            return customerlevel;
        }

        public void setCustomerlevel(String customerlevel) {
            this.customerlevel = customerlevel;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getAuctionResults() {
            return auctionResults;
        }

        public void setAuctionResults(String auctionResults) {
            this.auctionResults = auctionResults;
        }

        public String getClinchprice() {
            return clinchprice;
        }

        public void setClinchprice(String clinchprice) {
            this.clinchprice = clinchprice;
        }

        public String getResultstate() {
            return resultstate;
        }

        public void setResultstate(String resultstate) {
            this.resultstate = resultstate;
        }

        public String getWtid() {
            return wtid;
        }

        public void setWtid(String wtid) {
            this.wtid = wtid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYxareanames() {
            return yxareanames;
        }

        public void setYxareanames(String yxareanames) {
            this.yxareanames = yxareanames;
        }

        public String getNowprice() {
            return nowprice;
        }

        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public String getBidcount() {
            return bidcount;
        }

        public void setBidcount(String bidcount) {
            this.bidcount = bidcount;
        }

        public String getMybid() {
            return mybid;
        }

        public void setMybid(String mybid) {
            this.mybid = mybid;
        }
    }
}
