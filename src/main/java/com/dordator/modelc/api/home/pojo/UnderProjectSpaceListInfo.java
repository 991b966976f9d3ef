/*
 * Gson-mapped, Serializable record for one entry of a listing, carrying a cover image, area,
 * floor, unit and total price with their units, and two int flags. Each field is read from the
 * JSON key named in its @SerializedName, so renaming a Java field does not change the wire format,
 * and every getter returns the stored value untouched.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnderProjectSpaceListInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("litpic")
    private String litpic;  // 房源封面图
    @SerializedName("area")
    private String area;   // 面积
    @SerializedName("layer")
    private String layer; // 楼层
    @SerializedName("priceUnit")
    private String priceUnit; // 单价单位
    /**
     * Prices and area stay as the server's strings and are never parsed here, so non-numeric text
     * passes through unchanged; each price has a separate unit field beside it.
     */
    @SerializedName("price")
    private String price; // 项目单价
    @SerializedName("totalPrice")
    private String totalPrice; // 总价
    @SerializedName("totalPriceUnit")
    private String totalPriceUnit; // 总价单位
    /**
     * isNew and typeid are ints, so when the JSON key is absent they stay at 0 after Gson parsing.
     */
    @SerializedName("isNew")
    private int isNew; //新客认筹
    @SerializedName("typeid")
    private int typeid;  // 团单类型

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTotalPriceUnit() {
        return totalPriceUnit;
    }

    public void setTotalPriceUnit(String totalPriceUnit) {
        this.totalPriceUnit = totalPriceUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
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

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
