/*
 * Holds a paged list response together with a set of per-category totals. The totals are Strings,
 * the paging values are ints, and body holds one DelegationListresult per row. The outer class
 * only stores values: no total is computed from body, and nothing checks that the category totals
 * add up to allwt_counts or that count equals the number of rows. Rows are Serializable, so they
 * can be serialized on their own, apart from the outer result.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DelegationListResult extends BaseResult {

    //委托数量信息
    private String allwt_counts;
    /**
     * The totals are Strings, unlike the int paging fields below, so a caller doing arithmetic
     * must parse each one and handle null, which is the value of any total never set.
     */
    private String yxwt_counts;//意向中
    private String dkwt_counts;//带客中
    private String ylxwt_counts;//已录选委托数量
    private String wbcjwt_counts;//未变成交委托数量
    private String gjwt_counts;//高级委托数量
    private String wxwt_counts;//无效委托数量
    private String lxshwt_counts;//联系审核委托数量
    private String nbcjwt_counts;//内部成交委托数量

    /**
     * Default to 0 until set, so 0 cannot be told apart from unset, and no relation between page,
     * pages, pagesize and count is enforced.
     */
    private int page;
    private int pagesize;
    private int pages;
    private int count;

    /**
     * Starts as an empty ArrayList, so getBody() can be iterated without a null check unless
     * setBody(null) has been called.
     */
    private List<DelegationListresult> body = new ArrayList<DelegationListresult>();

    public String getYxwt_counts() {
        return yxwt_counts;
    }

    public void setYxwt_counts(String yxwt_counts) {
        this.yxwt_counts = yxwt_counts;
    }

    public String getDkwt_counts() {
        return dkwt_counts;
    }

    public void setDkwt_counts(String dkwt_counts) {
        this.dkwt_counts = dkwt_counts;
    }

    public String getYlxwt_counts() {
        return ylxwt_counts;
    }

    public void setYlxwt_counts(String ylxwt_counts) {
        this.ylxwt_counts = ylxwt_counts;
    }

    public String getWbcjwt_counts() {
        return wbcjwt_counts;
    }

    public void setWbcjwt_counts(String wbcjwt_counts) {
        this.wbcjwt_counts = wbcjwt_counts;
    }

    public String getGjwt_counts() {
        return gjwt_counts;
    }

    public void setGjwt_counts(String gjwt_counts) {
        this.gjwt_counts = gjwt_counts;
    }

    public String getWxwt_counts() {
        return wxwt_counts;
    }

    public void setWxwt_counts(String wxwt_counts) {
        this.wxwt_counts = wxwt_counts;
    }

    public String getLxshwt_counts() {
        return lxshwt_counts;
    }

    public void setLxshwt_counts(String lxshwt_counts) {
        this.lxshwt_counts = lxshwt_counts;
    }

    public String getNbcjwt_counts() {
        return nbcjwt_counts;
    }

    public void setNbcjwt_counts(String nbcjwt_counts) {
        this.nbcjwt_counts = nbcjwt_counts;
    }

    /**
     * Accessors are not grouped by field order: getPage sits before the allwt_counts pair and
     * setPage after it.
     */
    public int getPage() {
        return page;
    }

    public String getAllwt_counts() {
        return allwt_counts;
    }

    public void setAllwt_counts(String allwt_counts) {
        this.allwt_counts = allwt_counts;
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
     * Returns the stored list itself, so rows added or removed through it change this result.
     */
    public List<DelegationListresult> getBody() {
        return body;
    }

    public void setBody(List<DelegationListresult> body) {
        this.body = body;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class structure; adding,
     * removing or retyping a field changes that identifier and makes earlier serialized rows fail
     * to deserialize. All fields are Strings, which are Serializable, so a row needs nothing more
     * to serialize.
     */
    public static class DelegationListresult implements Serializable {
        private String wtid;
        private String addtime;
        private String wtusername;
        private String wtusertel;
        private String wtnum;
        private String dknum;
        /**
         * isdefer, ifnew and isContract are Strings, not booleans, so a caller testing them must
         * compare text. Writing the constant first, as in constant.equals(field), avoids a
         * NullPointerException when the field is unset.
         */
        private String isdefer;
        private String wtopauth;
        private String getway;
        private String isContract;
        /**
         * Held as text with no set of allowed values enforced here, so any string, including null,
         * is accepted.
         */
        private String wtState; //委托单状态
        private String appointId;//委托管家的ID
        private String ifnew;
        private String source;
        private String projectstate;
        private String appointName;
        private String yxtype;
        private String typeid;

        public String getYxtype() {
            return yxtype;
        }

        public void setYxtype(String yxtype) {
            this.yxtype = yxtype;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        /**
         * Declared between accessor methods rather than with the other fields, but it is an
         * ordinary instance field like the rest and starts null.
         */
        private String cansetproject;

        public String getCansetproject() {
            return cansetproject;
        }

        public void setCansetproject(String cansetproject) {
            this.cansetproject = cansetproject;
        }
        public String getIsdefer() {
            return isdefer;
        }

        public void setIsdefer(String isdefer) {
            this.isdefer = isdefer;
        }

        public String getWtState() {
            return wtState;
        }

        public void setWtState(String wtState) {
            this.wtState = wtState;
        }

        public String getAppointId() {
            return appointId;
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public String getIfnew() {
            return ifnew;
        }

        public void setIfnew(String ifnew) {
            this.ifnew = ifnew;
        }

        public String getWtid() {
            return wtid;
        }

        public void setWtid(String wtid) {
            this.wtid = wtid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getProjectstate() {
            return projectstate;
        }

        public void setProjectstate(String projectstate) {
            this.projectstate = projectstate;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getWtusername() {
            return wtusername;
        }

        public void setWtusername(String wtusername) {
            this.wtusername = wtusername;
        }

        public String getWtusertel() {
            return wtusertel;
        }

        public void setWtusertel(String wtusertel) {
            this.wtusertel = wtusertel;
        }

        public String getWtnum() {
            return wtnum;
        }

        public void setWtnum(String wtnum) {
            this.wtnum = wtnum;
        }

        public String getDknum() {
            return dknum;
        }

        public void setDknum(String dknum) {
            this.dknum = dknum;
        }

        public String getAppointName() {
            return appointName;
        }

        public void setAppointName(String appointName) {
            this.appointName = appointName;
        }

        public String getWtopauth() {
            return wtopauth;
        }

        public void setWtopauth(String wtopauth) {
            this.wtopauth = wtopauth;
        }

        public String getGetway() {
            return getway;
        }

        public void setGetway(String getway) {
            this.getway = getway;
        }

        public String getIsContract() {
            return isContract;
        }

        public void setIsContract(String isContract) {
            this.isContract = isContract;
        }
    }
}
