/*
 * Mutable bean for one search-history entry, filled field by field through setters. It does no
 * validation, so any value, including null for the object fields, is stored as given.
 */
package com.cytarex.bspace.entity;

/**
 * 搜索历史: one row of the SearchHistoryInfo table (id is _id).
 */
public class SearchHistoryInfo {
    /**
     * A boxed Integer, so it can be null, unlike order_index, which as an int starts at 0 and
     * cannot tell unset from zero.
     */
    private Integer id;
    private String name;
    private String lat;
    private String lng;
    private String pjid;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller supplies is stored
     * unchanged and any comparison is left to callers.
     */
    private String is_baidu;
    private String typeid;
    private String pytype;
    private int order_index;

    public SearchHistoryInfo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPjid() {
        return pjid;
    }

    public void setPjid(String pjid) {
        this.pjid = pjid;
    }

    public String getIs_baidu() {
        return is_baidu;
    }

    public void setIs_baidu(String is_baidu) {
        this.is_baidu = is_baidu;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getPytype() {
        return pytype;
    }

    public void setPytype(String pytype) {
        this.pytype = pytype;
    }

    public int getOrder_index() {
        return order_index;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }
}
