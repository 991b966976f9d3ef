/*
 * Collects the criteria of one search as mutable fields with bare getters and setters and no
 * checks. A caller fills the fields it needs and leaves the rest at their defaults: 0 for int
 * fields and null for String fields. Nothing is copied or validated, so a reused instance keeps
 * every value from an earlier search until that value is set again.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

/**
 * 找房搜索条件; RxHomeApi.searchProjects turns it into the form fields of index/Search/search.
 */
public class SearchApiParameter implements Serializable {

    /**
     * The int criteria have no separate unset state. 0 is both the default and a value a caller
     * could choose, so a getter cannot show whether the field was ever set.
     */
    private int typeId;
    private int yixiang;
    private int place1;
    private int place2;
    private int place3;
    /**
     * String criteria are null until set, which keeps them apart from an empty string. Area and
     * price are held as text, so any range format is passed on unchanged.
     */
    private String subline;
    private String subname;
    private String keyword;
    private String area;
    private String price;
    private int decState;
    private String feature;
    private int nearby;
    private String center;
    private String param;
    private int sort;
    /**
     * Page is a plain int with no lower bound, and an instance that never calls setPage reports 0.
     */
    private int page;
    /**
     * The three unwork fields mix types: unworkType and unworkBrand are ints defaulting to 0,
     * while unworkDesk is a String defaulting to null.
     */
    private int unworkType;
    private String unworkDesk;
    private int unworkBrand;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public int getPlace1() {
        return place1;
    }

    public void setPlace1(int place1) {
        this.place1 = place1;
    }

    public int getPlace2() {
        return place2;
    }

    public void setPlace2(int place2) {
        this.place2 = place2;
    }

    public int getPlace3() {
        return place3;
    }

    public void setPlace3(int place3) {
        this.place3 = place3;
    }

    public String getSubline() {
        return subline;
    }

    public void setSubline(String subline) {
        this.subline = subline;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDecState() {
        return decState;
    }

    public void setDecState(int decState) {
        this.decState = decState;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getNearby() {
        return nearby;
    }

    public void setNearby(int nearby) {
        this.nearby = nearby;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getUnworkType() {
        return unworkType;
    }

    public void setUnworkType(int unworkType) {
        this.unworkType = unworkType;
    }

    public String getUnworkDesk() {
        return unworkDesk;
    }

    public void setUnworkDesk(String unworkDesk) {
        this.unworkDesk = unworkDesk;
    }

    public int getUnworkBrand() {
        return unworkBrand;
    }

    public void setUnworkBrand(int unworkBrand) {
        this.unworkBrand = unworkBrand;
    }

}
