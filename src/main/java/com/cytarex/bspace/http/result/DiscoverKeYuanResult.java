/*
 * Holds one page of recommended customer-source entries, plus two flag strings sent with it. The
 * outer object carries paging counters and a list of DiscoverKeYuanList entries. Each entry is a
 * Serializable set of string fields with accessors and no logic. Nothing is computed or checked
 * here: every value is returned exactly as it was stored, so all parsing and validation happens in
 * the code that reads these objects.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 描    述：探索,推荐客源
 */
public class DiscoverKeYuanResult extends BaseResult {
    /**
     * This flag is kept as text, not as a boolean, so any test of it must compare strings. It
     * stays null until setIffirstclick is called.
     */
    private String iffirstclick;

    public String getIffirstclick() {
        return iffirstclick;
    }

    public void setIffirstclick(String iffirstclick) {
        this.iffirstclick = iffirstclick;
    }

    /**
     * This is handled like iffirstclick. Compare it with equals, because == on strings compares
     * references and not contents.
     */
    private String ifinterest;

    public String getIfinterest() {
        return ifinterest;
    }

    public void setIfinterest(String ifinterest) {
        this.ifinterest = ifinterest;
    }

    /**
     * The paging counters are primitives, so a value that is never set reads as 0 rather than
     * null. Nothing here checks that they agree with each other or with the size of body.
     */
    private int page;
    private int pagesize;
    private int pages;
    private int count;
    /**
     * This starts null and changes only through setBody, so readers must check for null before
     * iterating or calling size().
     */
    private ArrayList<DiscoverKeYuanList> body; // 内容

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
     * This returns the stored list itself, not a copy. Adding or removing entries through it
     * changes this result's contents.
     */
    public ArrayList<DiscoverKeYuanList> getBody() {
        return body;
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to that list also
     * show up here.
     */
    public void setBody(ArrayList<DiscoverKeYuanList> body) {
        this.body = body;
    }

    /**
     * This is one recommended entry, and it holds only String fields, so Java serialization of an
     * instance needs no other type. No serialVersionUID is declared, so the JVM derives one from
     * the class shape. Adding or removing a field therefore makes earlier serialized copies
     * unreadable.
     */
    public static class DiscoverKeYuanList implements Serializable {
        private String tid;//委托ID
        private String title;//委托标题
        private String addtime;//添加时间
        private String alreadylike;//是否赞过
        /**
         * The count is kept as text. Integer.parseInt("12") gives 12, but null, "" or non-digit
         * text throws, so check the value before doing arithmetic with it.
         */
        private String likecount;//赞的总数

        public String getSharelink() {
            return sharelink;
        }

        private String sharelink;
        //锁客状态
        private String clinch;
        //ID
        private String brokerid;
        //是否托管
        private String is_automatic;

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


        //类型，商业类型
        private String zslx;//投资类型
        private String business;
        // 产权类型
        private String typeid;


        /**
         * The area bounds are separate strings. Nothing checks that minarea is not larger than
         * maxarea, or that either one is numeric.
         */
        private String minarea;


        private String maxarea;


        /**
         * The price and its unit are stored apart and never combined here, so code that shows or
         * compares a price must read maxprice and maxpriceUnit together.
         */
        private String maxprice;


        private String maxpriceUnit;

        /**
         * This is held as an uninterpreted string; this class gives no meaning to any particular
         * value.
         */
        private String status;

        //区域编码
        private String yxarea;

        //客户类型
        private String usertype;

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

        /**
         * These fields are declared after many of the accessors, but they are ordinary instance
         * fields like the rest, and declaration order has no effect on behaviour.
         */
        private String yxareaname;//客级委托区域
        /**
         * The rate is text. Double.parseDouble("2.5") gives 2.5, but it throws on null or "", so
         * guard the value before using it in a calculation.
         */
        private String commissionrate;//中介费比例
        private String face;//用户头像
        private String truename;//用户姓名
        /**
         * The phone number stays a string, which keeps leading zeros and a leading plus sign that
         * a numeric type would drop.
         */
        private String mobile;//用户手机号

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

        /**
         * The time is returned as raw text, and any date parsing or formatting is left to callers.
         */
        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getAlreadylike() {
            return alreadylike;
        }

        public void setAlreadylike(String alreadylike) {
            this.alreadylike = alreadylike;
        }
    }
}
