/*
 * Holds one page of results: four int paging counters and a list of mPublishSpace entries, each a
 * flat record of strings, ints and one boolean. No method computes anything; each getter returns
 * its field and each setter stores its argument, so values come back exactly as they were put in.
 * Most fields are public and also have accessors, so a value can be changed either way and both
 * paths reach the same field. Each entry is Serializable on its own, while the outer holder does
 * not declare Serializable itself.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The paging fields default to 0 and body defaults to null, so a fresh instance reports zero pages
 * and has no list until setBody or a direct assignment.
 */
public class MyPublishSpace extends BaseResult {
    public int page;
    public int pagesize;
    public int pages;
    public int count;
    /**
     * Has no initializer, so code iterating getBody() must handle null when nothing was stored.
     */
    public ArrayList<mPublishSpace> body;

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
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object.
     */
    public ArrayList<mPublishSpace> getBody() {
        return body;
    }

    public void setBody(ArrayList<mPublishSpace> body) {
        this.body = body;
    }

    /**
     * One entry of body; Serializable lets an entry be serialized without its page, and being
     * static it holds no reference to the enclosing object.
     */
    public static class mPublishSpace implements Serializable{
        public String id;
        public String typeid;
        /**
         * Kept as an int, so an unset value reads as 0 rather than null, unlike the String fields
         * around it.
         */
        public int yixiang;
        public String title;
        public String projectid;
        public String area;
        /**
         * Price is a String; it has to be parsed before any arithmetic, and parsing fails on null
         * or non-numeric text.
         */
        public String price;
        public String iskongzhi;
        public String tillkong;
        public String layer;
        public String layers;
        public String uid;
        public String dutyid;
        public String pic;
        public String lable;
        public String pyrank;
        public String pjtitle;
        /**
         * Also an int with default 0, so 0 means either not set or a stored code of 0; nothing
         * here tells the two apart.
         */
        public int priceunit;
        public String tdxz;
        public String business;
        /**
         * shelf, clinch and showv have no getter or setter here and can be reached only as public
         * fields.
         */
        public String shelf;//(0本地  1 公开状态  2 不公开状态  3 待清算)
        public String clinch;//(1:已经被网络部门销售)
        public String showv;
        /**
         * The only private field in the entry, so unlike its neighbours it can be read and written
         * only through getPytype and setPytype.
         */
        private String pytype;//2.房源楼盘赠送
        public String conditions;
        /**
         * Defaults to false; its getter isEdit uses the boolean is-prefix instead of get.
         */
        public boolean edit;//是否编辑

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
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

        public String getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(String iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public String getTillkong() {
            return tillkong;
        }

        public void setTillkong(String tillkong) {
            this.tillkong = tillkong;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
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

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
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

        public int getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(int priceunit) {
            this.priceunit = priceunit;
        }

        public String getTdxz() {
            return tdxz;
        }

        public void setTdxz(String tdxz) {
            this.tdxz = tdxz;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getConditions() {
            return conditions;
        }

        public void setConditions(String conditions) {
            this.conditions = conditions;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
