/*
 * One entry of the list that MineApi2.getCollections delivers inside BaseData. Gson matches each
 * field to the JSON key in its SerializedName annotation, and every key equals its field name
 * except price_unit, which fills priceUnit. The accessors only read or write, with no checks.
 */
package com.dordator.modelc.api.mine.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>Description  : 我的收藏列表数据</p>
 */

public class MyCollectionsInfo implements Serializable {

    /**
     * id : 5523
     * title : 中冶世贸大厦17楼,中冶世贸大厦17楼
     * pic : null
     * area : 1000~10000
     * price : 2.00
     * weizhi : 中关村
     * time : 2015-07-26 27:24
     * metro : 东星桥
     * project : 中冶世贸大厦
     * price_unit : 1
     * state : 1
     * weizhi1 : 三环至四环
     * [注]isEntertained：意向信息是否被接待，1.被接待2.没被接待
     */
    @SerializedName("isEntertained")
    private int isEntertained;
    /**
     * The int fields here (id, state, typeid, type, isEntertained) stay 0 when their key is
     * missing, so a 0 cannot be told apart from an absent value.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    /**
     * area is a String because sample values such as 1000~10000 are ranges, not single numbers.
     */
    @SerializedName("area")
    private String area;
    /**
     * price stays text too, so a value like 2.00 keeps its two decimals; any arithmetic needs a
     * parse first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("weizhi")
    private String weizhi;
    @SerializedName("time")
    private String time;
    @SerializedName("metro")
    private String metro;
    @SerializedName("project")
    private String project;
    /**
     * This is the only annotation whose key differs from its field name; renaming priceUnit is
     * harmless, but changing the key breaks the mapping from price_unit.
     */
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("state")
    private int state;
    @SerializedName("weizhi1")
    private String weizhi1;
    /**
     * Also read from JSON; when the key is absent Gson leaves it false, and its accessors are
     * isCheck() and setIsCheck rather than a get/set pair.
     */
    @SerializedName("isCheck")
    private boolean isCheck;
    @SerializedName("typeid")
    private int typeid;
    @SerializedName("type")
    private int type;
    /**
     * Returns the stored code as is; a 0 here may mean the key was missing rather than either
     * documented value.
     */
    public int getIsEntertained() {
        return isEntertained;
    }

    public void setIsEntertained(int isEntertained) {
        this.isEntertained = isEntertained;
    }

    public String getWeizhi1() {
        return weizhi1;
    }

    public void setWeizhi1(String weizhi1) {
        this.weizhi1 = weizhi1;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(String weizhi) {
        this.weizhi = weizhi;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
