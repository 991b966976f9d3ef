/*
 * Holds the data used when editing a cooperation record: one body that pairs a YxinfoBean with a
 * BkinfoBean. Every nested level implements Serializable and holds only Strings, ints, nested
 * beans or an ArrayList of Serializable beans, so the body tree can be written with Java
 * serialization. There is no logic. Getters return the stored references and setters replace them,
 * so callers share the same objects rather than copies.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared at any level, so the JVM derives one from each class. Changing
 * fields in any bean breaks reading copies serialized before the change.
 */
public class EditCooperResult extends BaseResult implements Serializable {

    /**
     * This is null until setBody is called. Code that reaches into getBody().getYxinfo() or
     * getBody().getBkinfo() must check each level, because any of them can be null.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The two references are independent: both start null, and setting one leaves the other
     * unchanged.
     */
    public static class BodyBean implements Serializable {
        private YxinfoBean yxinfo;
        private BkinfoBean bkinfo;

        public YxinfoBean getYxinfo() {
            return yxinfo;
        }

        public void setYxinfo(YxinfoBean yxinfo) {
            this.yxinfo = yxinfo;
        }

        public BkinfoBean getBkinfo() {
            return bkinfo;
        }

        public void setBkinfo(BkinfoBean bkinfo) {
            this.bkinfo = bkinfo;
        }

        /**
         * A flat set of fields with accessors. The counts goodnum, kfcount, cjcount and mykjcount
         * are strings and need parsing: Integer.parseInt("3") gives 3, while null or "" throws.
         */
        public static class BkinfoBean implements Serializable {

            private String rank;
            private String bid;
            private String truename;
            /**
             * This is the only int in the bean, so an unset value reads as 0 rather than null and
             * cannot be told apart from a real zero.
             */
            private int workyears;
            private String lable;
            private String goodnum;
            private String face;
            private String kfcount;
            private String cjcount;
            /**
             * The phone number stays a string, so leading zeros and a plus sign survive.
             */
            private String mobile;
            private String mykjcount;
            /**
             * This is uninterpreted text; this class gives no meaning to its values.
             */
            private String fstatus;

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

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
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

            public String getKfcount() {
                return kfcount;
            }

            public void setKfcount(String kfcount) {
                this.kfcount = kfcount;
            }

            public String getCjcount() {
                return cjcount;
            }

            public void setCjcount(String cjcount) {
                this.cjcount = cjcount;
            }

            public String getMykjcount() {
                return mykjcount;
            }

            public void setMykjcount(String mykjcount) {
                this.mykjcount = mykjcount;
            }

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }
        }

        /**
         * This bean holds mostly strings, plus the int iftb and the wtbackcust list. The
         * companyname accessors sit among the field declarations, but declaration order has no
         * effect on behaviour.
         */
        public static class YxinfoBean implements Serializable {

            private String kfcheckstatus;
            /**
             * The industryname and industryid fields are set independently, so nothing here keeps
             * the name consistent with the id.
             */
            private String industryname;
            /**
             * The area bounds are separate strings. Nothing checks that minarea does not exceed
             * maxarea, or that either one is numeric.
             */
            private String minarea;
            private String attention;
            /**
             * The senddate and wtaddtime values are raw text, so date comparison or formatting is
             * left to callers.
             */
            private String senddate;
            /**
             * The typeid and typename fields are set independently, so nothing keeps them
             * consistent with each other.
             */
            private String typeid;
            private String title;
            private String typename;
            /**
             * The unit is stored apart from maxprice and never combined with it here, so a budget
             * must be read from both fields together.
             */
            private String maxpriceUnit;
            private String wtid;
            private String requirements;
            private String business;
            private String industryid;
            private String wtaddtime;
            private String maxarea;
            private String yxareaname;
            private String zslx;
            private String companyname;

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }
            private String yjrz;

            private String ifagreement;
            /**
             * The rate is text. Double.parseDouble("2.5") gives 2.5, but null or "" throws, so
             * guard the value before calculating with it.
             */
            private String commissionrate;
            private String custname;
            /**
             * The phone number stays a string, so leading zeros and a plus sign survive.
             */
            private String custtel;
            /**
             * This is a primitive int, so it reads as 0 until setIftb is called, and that cannot
             * be told apart from an explicit 0.
             */
            private int iftb;
            //预算
            private String maxprice;
            /**
             * This is null until set, and the getter hands back this same list. Adding entries
             * through the getter therefore changes this bean.
             */
            private ArrayList<WtbackcustBean> wtbackcust;
            private String yxarea;
            private String status;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAttention() {
                return attention;
            }

            public void setAttention(String attention) {
                this.attention = attention;
            }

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

            public String getZslx() {
                return zslx;
            }

            public void setZslx(String zslx) {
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

            public String getMaxpriceUnit() {
                return maxpriceUnit;
            }

            public void setMaxpriceUnit(String maxpriceUnit) {
                this.maxpriceUnit = maxpriceUnit;
            }

            public String getYjrz() {
                return yjrz;
            }

            public void setYjrz(String yjrz) {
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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

            public String getWtaddtime() {
                return wtaddtime;
            }

            public void setWtaddtime(String wtaddtime) {
                this.wtaddtime = wtaddtime;
            }

            public String getCommissionrate() {
                return commissionrate;
            }

            public void setCommissionrate(String commissionrate) {
                this.commissionrate = commissionrate;
            }

            public String getIfagreement() {
                return ifagreement;
            }

            public void setIfagreement(String ifagreement) {
                this.ifagreement = ifagreement;
            }

            public int getIftb() {
                return iftb;
            }

            public void setIftb(int iftb) {
                this.iftb = iftb;
            }

            public String getCustname() {
                return custname;
            }

            public void setCustname(String custname) {
                this.custname = custname;
            }

            public String getCusttel() {
                return custtel;
            }

            public void setCusttel(String custtel) {
                this.custtel = custtel;
            }

            public ArrayList<WtbackcustBean> getWtbackcust() {
                return wtbackcust;
            }

            public void setWtbackcust(ArrayList<WtbackcustBean> wtbackcust) {
                this.wtbackcust = wtbackcust;
            }

            public String getYxarea() {
                return yxarea;
            }

            public void setYxarea(String yxarea) {
                this.yxarea = yxarea;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getIndustryid() {
                return industryid;
            }

            public void setIndustryid(String industryid) {
                this.industryid = industryid;
            }

            /**
             * Holds a name and phone pair. Both strings start null, and nothing validates or links
             * them beyond their sharing one instance.
             */
            public static class WtbackcustBean implements Serializable {

                private String tel;
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }
            }
        }
    }
}
