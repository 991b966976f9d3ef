/*
 * Describes one space offered for selection in a brochure, as returned page by page by
 * loadBrochureSpaces. Gson maps each server key to a field through SerializedName; price_unit, for
 * example, lands in priceUnit. Alongside the server data it carries a local isCheck flag that
 * marks whether the row is chosen.
 */
package com.dordator.modelb.api.function.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：简报空间列表
 */

public class BrochureSSpaceInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("area")
    private String area;//	面积
    @SerializedName("brokerid")
    private String brokerid;//	经纪人id

    @SerializedName("title")
    private String title;//	空间标题
    @SerializedName("litpic")
    private String litpic;//	空间缩略图
    @SerializedName("price")
    private String price;//	空间价格
    @SerializedName("price_unit")
    private String priceUnit;//	价格单位
    /**
     * yixiang is an int and reads 0 when the key is absent.
     */
    @SerializedName("yixiang")
    private int yixiang;//	意向
    @SerializedName("projectname")
    private String projectname;//	楼盘名称
    @SerializedName("weizhi")
    private String weizhi;//	位置
    @SerializedName("truename")
    private String truename;//	经纪人姓名

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(String weizhi) {
        this.weizhi = weizhi;
    }

    /**
     * 是否选中
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Named setIsCheck while the getter is isCheck, so bean tools see two different property
     * names.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
