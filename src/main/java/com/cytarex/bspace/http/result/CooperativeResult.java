/*
 * Holds one paged list response: four int paging values plus a list of BodyBean rows, each row a
 * flat set of String values reached only through plain getters and setters. Nothing here computes,
 * validates or links the values. The object is filled by setter calls and read back field by
 * field. The list is kept by reference, so the paging numbers and the rows agree only as far as
 * the data that was set agrees.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class CooperativeResult extends BaseResult {

    /**
     * The four paging ints start at 0, so a 0 cannot be told apart from a value never supplied.
     * Nothing checks that page lies between 1 and pages, or that count matches body.size().
     */
    private int page;
    private int pagesize;
    private int pages;
    private int count;

    /**
     * Stays null until setBody is called, so callers must null-check before iterating; a missing
     * list and an empty list are different states here.
     */
    private List<BodyBean> body;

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

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * what every other holder of this result sees.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Stores the given reference as is, including null.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested, so a row can be created without an outer CooperativeResult instance; every
     * field is a String that stays null until its setter runs.
     */
    public static class BodyBean {
        private String tid;
        private String title;
        private String zslx;
        private String business;
        private String typeid;
        /**
         * minarea, maxarea, maxprice, commissionrate and likecount are Strings, so any comparison
         * or arithmetic needs parsing by the caller. For example, Integer.parseInt on a null or
         * empty value throws NumberFormatException instead of yielding 0.
         */
        private String minarea;
        private String maxarea;
        private String maxprice;
        private String maxpriceUnit;
        private String status;
        private String yxareaname;
        private String yxarea;
        private String usertype;
        /**
         * The underscore carries into the accessor names, so the JavaBean property derived from
         * getIs_automatic is is_automatic; renaming the field or its accessors changes that
         * property name.
         */
        private String is_automatic;
        private String brokerid;
        private String brokerbelong;
        private String clinch;
        private String commissionrate;
        private String face;
        private String truename;
        private String mobile;
        /**
         * Kept as raw text; no date parsing or format check happens here.
         */
        private String addtime;
        private String likecount;
        private String wtid;
        private String bsnum;
        private String kfcheckstatus;
        private String kfrefusereason;

        /**
         * Accessors do not follow field order: this pair comes first although brokerbelong is
         * declared after brokerid, so find members by name, not by position.
         */
        public String getBrokerbelong() {
            return brokerbelong;
        }

        public void setBrokerbelong(String brokerbelong) {
            this.brokerbelong = brokerbelong;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZslx() {
            return zslx;
        }

        public void setZslx(String zslx) {
            this.zslx = zslx;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYxarea() {
            return yxarea;
        }

        public void setYxarea(String yxarea) {
            this.yxarea = yxarea;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getIs_automatic() {
            return is_automatic;
        }

        public void setIs_automatic(String is_automatic) {
            this.is_automatic = is_automatic;
        }

        public String getBrokerid() {
            return brokerid;
        }

        public void setBrokerid(String brokerid) {
            this.brokerid = brokerid;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

        public String getYxareaname() {
            return yxareaname;
        }

        public void setYxareaname(String yxareaname) {
            this.yxareaname = yxareaname;
        }

        public String getCommissionrate() {
            return commissionrate;
        }

        public void setCommissionrate(String commissionrate) {
            this.commissionrate = commissionrate;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getWtid() {
            return wtid;
        }

        public void setWtid(String wtid) {
            this.wtid = wtid;
        }

        public String getBsnum() {
            return bsnum;
        }

        public void setBsnum(String bsnum) {
            this.bsnum = bsnum;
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
    }
}
