/*
 * Holds one page of a paged list response: a page number, page size, page total and item count,
 * beside a body list of FinalistsTenderListItem records. Each item is a flat set of private fields
 * that are read and written only through getters and setters. Nothing here computes or checks a
 * value. Whatever fills the object, by calling the setters or by reflection, decides whether page,
 * pages and count agree with the size of body.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends BaseResult, so fields declared there travel with these paging fields, but no method
 * below reads or overrides them.
 */
public class FinalistsTenderListResult extends BaseResult {
    /**
     * The four paging ints default to 0, so a result that was never filled reports page 0 of 0
     * with a count of 0. No method links them: for example, pages is never derived from count and
     * pagesize.
     */
    private int page;
    private int pagesize;
    private int pages;
    private int count;
    /**
     * Starts as an empty list rather than null, so getBody on a fresh result can be iterated
     * without a null check. setBody stores the reference it is given, so setBody(null) makes
     * getBody return null again.
     */
    private ArrayList<FinalistsTenderListItem> body = new ArrayList<FinalistsTenderListItem>();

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
     * Returns the stored list itself, so adding or removing items through it changes this result.
     */
    public ArrayList<FinalistsTenderListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<FinalistsTenderListItem> body) {
        this.body = body;
    }

    /**
     * Static nested, so it can be created without a FinalistsTenderListResult instance. It
     * implements Serializable but declares no serialVersionUID, so the JVM computes one from the
     * class shape. Adding, removing or retyping a field therefore changes that id, and items
     * serialized before the change can no longer be read back.
     */
    public static class FinalistsTenderListItem implements Serializable {
        private String id;
        private String typeid;
        private String title;
        private String projectid;
        private String area;
        /**
         * bsid, yixiang and the other int fields default to 0 when never set, and a reader cannot
         * tell that apart from an explicit 0.
         */
        private int bsid;
        private int yixiang;
        /**
         * price is kept as a String, so any arithmetic on it needs parsing first, and text that is
         * not numeric fails at that parse, not here.
         */
        private String price;
        private int iskongzhi;
        private int tillkong;
        /**
         * layers and layer are ints here, while HouseListItem in the same package holds them as
         * Strings, so copying between the two types needs a conversion in one direction or the
         * other.
         */
        private int layers;
        private int layer;
        private int uid;
        private String dutyid;
        private String pic;
        private String pyrank;
        private String pjtitle;
        private String lable;
        private int priceunit; //价格单位： 1、元/平方/天 2、元/平方/月 3.元/平米/月 4.元/套/月 5.元/月
        private int tdxz; // 1、租 2、出租 3、售 4、出售
        /**
         * pytype, like title, lable and the other String fields, is stored exactly as set and may
         * be null when the source gave no value.
         */
        private String pytype;
        private int business; //0:共享办公公示出状态 1：显示共享办公前端可见  2：只有企业知道，前端不显示
        private String iftitle;
        private int isruwei; //是否使用入围公示 0为不开启，1为开启
        private String yhtj; //优惠条件


        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public int getIsruwei() {
            return isruwei;
        }

        public void setIsruwei(int isruwei) {
            this.isruwei = isruwei;
        }


        public String getYhtj() {
            return yhtj;
        }

        public void setYhtj(String yhtj) {
            this.yhtj = yhtj;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getBsid() {
            return bsid;
        }

        public void setBsid(int bsid) {
            this.bsid = bsid;
        }

        public int getYixiang() {
            return yixiang;
        }

        public void setYixiang(int yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(int iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public int getTillkong() {
            return tillkong;
        }

        public void setTillkong(int tillkong) {
            this.tillkong = tillkong;
        }

        public int getLayers() {
            return layers;
        }

        public void setLayers(int layers) {
            this.layers = layers;
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPyrank() {
            return pyrank;
        }

        public void setPyrank(String pyrank) {
            this.pyrank = pyrank;
        }

        public String getPjtitle() {
            return pjtitle;
        }

        public void setPjtitle(String pjtitle) {
            this.pjtitle = pjtitle;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public int getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(int priceunit) {
            this.priceunit = priceunit;
        }

        public int getTdxz() {
            return tdxz;
        }

        public void setTdxz(int tdxz) {
            this.tdxz = tdxz;
        }

        public int getBusiness() {
            return business;
        }

        public void setBusiness(int business) {
            this.business = business;
        }

        public String getIftitle() {
            return iftitle;
        }

        public void setIftitle(String iftitle) {
            this.iftitle = iftitle;
        }


    }
}
