/*
 * Carries one response whose body is an IntentItemAll that pairs an IntentItem with an AgentItem,
 * read as getBody().getYxinfo() and getBody().getBkinfo(). The three nested classes only store
 * values through getters and setters; nothing derives, validates or links one field to another.
 * Object fields start as null and int fields as 0. So a missing body or part shows up as null, and
 * a missing number cannot be told apart from 0 through the int getters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 意向详情 返回结果(包含经纪人相关信息)
 */
public class IntentDetailResult extends BaseResult {

    /**
     * Null until setBody is called, so check it before reaching either part.
     */
    private IntentItemAll body;

    /**
     * Bundles the two parts by reference; unlike IntentItem and AgentItem, it does not itself
     * implement Serializable.
     */
    public static class IntentItemAll {
        /*意向信息*/
        private IntentItem yxinfo;
        /*经纪人信息*/
        private AgentItem bkinfo;

        public IntentItem getYxinfo() {
            return yxinfo;
        }

        public void setYxinfo(IntentItem yxinfo) {
            this.yxinfo = yxinfo;
        }

        public AgentItem getBkinfo() {
            return bkinfo;
        }

        public void setBkinfo(AgentItem bkinfo) {
            this.bkinfo = bkinfo;
        }
    }

    /**
     * Implements Serializable and holds only Strings and ints, so the whole object can pass
     * through Java serialization without any further type needing to be serializable.
     */
    public static class AgentItem implements Serializable {
        private String brokerbelong; //所属公司
        private String brokerurl;
        /**
         * mykjcount, kfcount and cjcount are ints, so an absent value reads as 0 rather than null;
         * rank and workyears behave the same way.
         */
        private int mykjcount;
        private String bid;
        private String truename; // 签约人姓名
        private int rank; //经纪人等级
        private String mobile;
        private int workyears; //工作年限
        private String lable; //标签
        /**
         * goodnum is a String while the neighbouring count fields are ints, so parse it before any
         * arithmetic; Integer.parseInt throws on null or non-numeric text.
         */
        private String goodnum;
        private String face; //头图
        private int kfcount;
        private int cjcount;
        /**
         * Held as text although its getter documents numeric codes, so compare with equals; for
         * example "0".equals(getFstatus()) is false rather than throwing when the value is null.
         */
        private String fstatus;

        /**
         * 合作状态
         * 0->正常合作中
         * 1->暂停合作
         * 2->主动解除合作关系
         * 3->被客户服务主管解除合作关系
         * 4->被客户服务专家(客服经理)解除合作关系
         * 5->被客户拓展主管解除合作关系
         * 6->被厂房客服客户服务主管解除合作关系
         * 7->被厂房客服客户拓展主管解除合作关系
         */
        public String getFstatus() {
            return fstatus;
        }

        public void setFstatus(String fstatus) {
            this.fstatus = fstatus;
        }

        public String getBrokerbelong() {
            return brokerbelong;
        }

        public void setBrokerbelong(String brokerbelong) {
            this.brokerbelong = brokerbelong;
        }

        public String getBrokerurl() {
            return brokerurl;
        }

        public void setBrokerurl(String brokerurl) {
            this.brokerurl = brokerurl;
        }

        public int getMykjcount() {
            return mykjcount;
        }

        public void setMykjcount(int mykjcount) {
            this.mykjcount = mykjcount;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getWorkyears() {
            return workyears;
        }

        public void setWorkyears(int workyears) {
            this.workyears = workyears;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getKfcount() {
            return kfcount;
        }

        public void setKfcount(int kfcount) {
            this.kfcount = kfcount;
        }

        public int getCjcount() {
            return cjcount;
        }

        public void setCjcount(int cjcount) {
            this.cjcount = cjcount;
        }
    }

    /**
     * Implements Serializable with only String and int fields; several values that belong together
     * use different types, so read each with its own type and parse the text ones before numeric
     * use.
     */
    public static class IntentItem implements Serializable {
        /*联系电话*/
        private String mobile;
        /*联系人*/
        private String linkman;
        /*行业*/
        private String industryname;
        private String requirements;
        /*物业类型*/
        private String typename;
        /*面积*/
        private String maxarea;
        /**
         * minarea and maxarea are both text, so a range check must parse them first; for example
         * minarea "80" and maxarea "120" give 80 <= 120 as numbers, yet as Strings "120" sorts
         * before "80".
         */
        private String minarea;
        /*意向价格*/
        private String maxprice;
        /**
         * An int unit code kept apart from the text maxprice; it reads 0 when never set, so an
         * absent unit looks the same as a unit of 0.
         */
        private int maxpriceUnit;
        /*领取时间*/
        private String senddate;
        private String title;
        /**
         * Text, so test it with "1".equals(...) and "2".equals(...) and treat anything else, null
         * included, as the remaining case; equals on a literal never throws on null.
         */
        private String kfcheckstatus;//审核状态 1：审核通过 2：未通过 0或其他：审核中
        private String kfrefusereason; //拒绝原因
        private int yjrz;
        /**
         * When never set this reads as 0, which is also one of the listed codes, so a response
         * without this field looks the same as one that sends 0.
         */
        private int zslx; //租售类型 0->租 1->售 2->租售

        /*1审核中 2进行中 3结束合作*/
        private int status;
        /**
         * The same holds here: an unset value reads as 0, which is one of the two listed values.
         */
        private int business; //是否含有物业 0 不含 1 含
        private String typeid;

        /*行业服务合同签署情况 0：拒签  1：已签*/
        private String ifagreement;

        /*佣金比例*/
        private String commissionrate;

        /*意向面积*/
        private String yxareaname;

        private String wtid;

        /*系统添加时间*/
        private String wtaddtime;

        /*签约行业(目标行业自定义)*/
        private String qyindustry;

        private String islandcard;

        /*安全保密协议(1是 0否)*/
        private String iftb;

        /**
         * These accessors sit among the field declarations rather than with the other accessors;
         * member order inside a class has no effect on behaviour.
         */
        public String getIftb() {
            return iftb;
        }

        public void setIftb(String iftb) {
            this.iftb = iftb;
        }

        /*关注点*/
        private String attention;

        /*个人微信信息*/
        private String wxpersonalInfo;
        /*意向人微信*/
        private String wxIntendedPerson;
        /*意向人微信聊天记录*/
        private String wxIntendedPersonChat;

        /*个人qq信息*/
        private String qqpersonalInfo;
        /*意向人QQ*/
        private String qqIntendedPerson;
        /*意向人QQ聊天记录*/
        private String qqIntendedPersonChat;

        /*个人短信信息*/
        private String smsImg;
        /*是否显示下次回访时间*/
        private int showfollowup;

        /*合作协议图片地址*/
        private String entrustBook;

        /*物业类型*/
        private String landtype;

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLandtype() {
            return landtype;
        }

        public void setLandtype(String landtype) {
            this.landtype = landtype;
        }

        public String getEntrustBook() {
            return entrustBook;
        }

        public void setEntrustBook(String entrustBook) {
            this.entrustBook = entrustBook;
        }

        public String getQqpersonalInfo() {
            return qqpersonalInfo;
        }

        public void setQqpersonalInfo(String qqpersonalInfo) {
            this.qqpersonalInfo = qqpersonalInfo;
        }

        public String getQqIntendedPerson() {
            return qqIntendedPerson;
        }

        public void setQqIntendedPerson(String qqIntendedPerson) {
            this.qqIntendedPerson = qqIntendedPerson;
        }

        public String getQqIntendedPersonChat() {
            return qqIntendedPersonChat;
        }

        public void setQqIntendedPersonChat(String qqIntendedPersonChat) {
            this.qqIntendedPersonChat = qqIntendedPersonChat;
        }

        public String getWxpersonalInfo() {
            return wxpersonalInfo;
        }

        public void setWxpersonalInfo(String wxpersonalInfo) {
            this.wxpersonalInfo = wxpersonalInfo;
        }

        public String getWxIntendedPerson() {
            return wxIntendedPerson;
        }

        public void setWxIntendedPerson(String wxIntendedPerson) {
            this.wxIntendedPerson = wxIntendedPerson;
        }

        public String getWxIntendedPersonChat() {
            return wxIntendedPersonChat;
        }

        public void setWxIntendedPersonChat(String wxIntendedPersonChat) {
            this.wxIntendedPersonChat = wxIntendedPersonChat;
        }

        public String getSmsImg() {
            return smsImg;
        }

        public void setSmsImg(String smsImg) {
            this.smsImg = smsImg;
        }

        public int getShowfollowup() {
            return showfollowup;
        }

        public void setShowfollowup(int showfollowup) {
            this.showfollowup = showfollowup;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw text; nothing here parses it into a date, and the same holds for
         * wtaddtime.
         */
        public String getSenddate() {
            return senddate;
        }

        public void setSenddate(String senddate) {
            this.senddate = senddate;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getIndustryname() {
            return industryname;
        }

        public void setIndustryname(String industryname) {
            this.industryname = industryname;
        }

        public int getZslx() {
            return zslx;
        }

        public void setZslx(int zslx) {
            this.zslx = zslx;
        }

        public String getMinarea() {
            return minarea;
        }

        public void setMinarea(String minarea) {
            this.minarea = minarea;
        }

        public String getMaxarea() {
            return maxarea;
        }

        public void setMaxarea(String maxarea) {
            this.maxarea = maxarea;
        }

        public String getMaxprice() {
            return maxprice;
        }

        public void setMaxprice(String maxprice) {
            this.maxprice = maxprice;
        }

        public int getMaxpriceUnit() {
            return maxpriceUnit;
        }

        public void setMaxpriceUnit(int maxpriceUnit) {
            this.maxpriceUnit = maxpriceUnit;
        }

        public int getYjrz() {
            return yjrz;
        }

        public void setYjrz(int yjrz) {
            this.yjrz = yjrz;
        }

        public String getRequirements() {
            return requirements;
        }

        public void setRequirements(String requirements) {
            this.requirements = requirements;
        }

        public String getYxareaname() {
            return yxareaname;
        }

        public void setYxareaname(String yxareaname) {
            this.yxareaname = yxareaname;
        }

        /**
         * An unset status reads as 0, which the field's note does not list among its codes, so 0
         * can show that no value was set.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBusiness() {
            return business;
        }

        public void setBusiness(int business) {
            this.business = business;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        /**
         * A flag kept as text, so compare it with equals on the exact string rather than parsing
         * it to a number.
         */
        public String getIfagreement() {
            return ifagreement;
        }

        public void setIfagreement(String ifagreement) {
            this.ifagreement = ifagreement;
        }

        public String getCommissionrate() {
            return commissionrate;
        }

        public void setCommissionrate(String commissionrate) {
            this.commissionrate = commissionrate;
        }

        public String getWtaddtime() {
            return wtaddtime;
        }

        public void setWtaddtime(String wtaddtime) {
            this.wtaddtime = wtaddtime;
        }

        public String getWtid() {
            return wtid;
        }

        public void setWtid(String wtid) {
            this.wtid = wtid;
        }

        public String getKfcheckstatus() {
            return kfcheckstatus;
        }

        public void setKfcheckstatus(String kfcheckstatus) {
            this.kfcheckstatus = kfcheckstatus;
        }

        public String getKfrefusereason() {
            return kfrefusereason;
        }

        public void setKfrefusereason(String kfrefusereason) {
            this.kfrefusereason = kfrefusereason;
        }

        public String getQyindustry() {
            return qyindustry;
        }

        public void setQyindustry(String qyindustry) {
            this.qyindustry = qyindustry;
        }

        public String getIslandcard() {
            return islandcard;
        }

        public void setIslandcard(String islandcard) {
            this.islandcard = islandcard;
        }

        /**
         * Reads a field declared at the end of the class, after its accessors; Java resolves
         * fields inside methods regardless of declaration order.
         */
        public String getCustname() {
            return custname;
        }

        public void setCustname(String custname) {
            this.custname = custname;
        }

        /**
         * 客户名称
         */
        private String custname;
    }

    public IntentItemAll getBody() {
        return body;
    }

    public void setBody(IntentItemAll body) {
        this.body = body;
    }
}
