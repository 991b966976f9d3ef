/*
 * Serializable, Gson-bound record of one nearby office building: title, distance, price and a type
 * id.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearbyOfficialBuildingInfo implements Serializable {

    @SerializedName("title")
    private String title;
    /**
     * Distance and price are strings, so they are shown or parsed as given; typeid is the only
     * numeric field.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("price")
    private String price;
    @SerializedName("typeid")
    private int typeid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
