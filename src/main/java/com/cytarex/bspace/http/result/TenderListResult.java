/*
 * Holds one page of a list response: the paging counters count, page, pages and pagesize, the
 * extra counter rwbsnum, and the rows in body as TenderListItem objects. Callers read and replace
 * every value through plain getters and setters. Nothing here derives one value from another, so
 * keeping page within pages or body sized to pagesize is up to whoever fills the object.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class TenderListResult extends BaseResult {
    /**
     * All five counters are ints that read 0 until their setter runs, so a 0 cannot be told apart
     * from a value that was never supplied.
     */
    private int count;
    private int page;
    private int pages;
    private int pagesize;
    private int rwbsnum;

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

    public int getRwbsnum() {
        return rwbsnum;
    }

    public void setRwbsnum(int rwbsnum) {
        this.rwbsnum = rwbsnum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this result.
     */
    public ArrayList<TenderListItem> getBody() {
        return body;
    }

    /**
     * Stores the given reference as is; passing null makes later getBody calls return null.
     */
    public void setBody(ArrayList<TenderListItem> body) {
        this.body = body;
    }

    /**
     * The initializer runs at construction even though the field sits below its accessors, so a
     * new instance starts with an empty list rather than null.
     */
    private ArrayList<TenderListItem> body = new ArrayList<TenderListItem>();

    /**
     * Static nested type, so an item holds no reference to an enclosing TenderListResult and can
     * be built on its own. It implements Serializable, and every field is a String or an int, both
     * of which serialize.
     */
    public static class TenderListItem implements Serializable {
        private String pytype;
        private int isruwei;
        private String yhtj;
        private String id;
        private String typeid;
        private String title;
        private String projectid;
        private String area;
        /**
         * bsid is an int while id, typeid and projectid are Strings, so these identifiers cannot
         * be compared with each other without conversion.
         */
        private int bsid;
        private int yixiang;
        /**
         * The price is kept as a String while priceunit is an int; this class does no parsing or
         * unit conversion.
         */
        private String price;
        /**
         * iskongzhi, tillkong and isruwei are plain ints, so any value, not only 0 or 1, can be
         * stored in them.
         */
        private int iskongzhi;
        private int tillkong;
        /**
         * layers and layer are stored separately, and nothing here checks that layer lies within
         * layers.
         */
        private int layers;
        private int layer;
        private int uid;//发布者id
        private String dutyid;
        private String pic;
        private String pyrank;
        private String pjtitle;// 项目名
        private String lable;
        private int priceunit;
        private int tdxz;//土地性质
        private int business;
        private String iftitle;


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
