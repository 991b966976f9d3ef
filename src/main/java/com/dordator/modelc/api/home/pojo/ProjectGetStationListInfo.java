/*
 * Holds one station entry decoded by Gson, each field bound to its JSON key through
 * @SerializedName, with plain accessors and no other logic. Missing int keys read as 0 and missing
 * string keys as null.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectGetStationListInfo implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    /**
     * discount is an int while the prices are strings, and this class never derives any one of
     * them from the others.
     */
    @SerializedName("discount")
    private int discount;
    /**
     * real_price and now_price are snake-case keys mapped onto camelCase fields. The prices stay
     * strings, so check for null and parse them before doing any arithmetic.
     */
    @SerializedName("real_price")
    private String realPrice;
    @SerializedName("now_price")
    private String nowPrice;
    @SerializedName("office_peoples")
    private int officePeoples;
    /**
     * inventory and officePeoples read 0 both when sent as 0 and when absent, so zero alone does
     * not show whether the key was present.
     */
    @SerializedName("inventory")
    private int inventory;
    @SerializedName("bookUrl")
    private String bookUrl;
    /**
     * Unlike the price keys above, concessionalPrice uses the same camelCase spelling in the JSON
     * as the field. It stays a string and is null when absent.
     */
    @SerializedName("concessionalPrice")
    private String concessionalPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public int getOfficePeoples() {
        return officePeoples;
    }

    public void setOfficePeoples(int officePeoples) {
        this.officePeoples = officePeoples;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getConcessionalPrice() {
        return concessionalPrice;
    }

    public void setConcessionalPrice(String concessionalPrice) {
        this.concessionalPrice = concessionalPrice;
    }
}
