/*
 * Holds one trip stop for a request body: date, time, address, content, coordinates, city name and
 * space id, all as text under SerializedName keys. Every setter turns an empty or null value into
 * null. After that, an unset field and a blanked field look the same.
 */
package com.dordator.modelb.api.function.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripParam implements Serializable {

    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        // Example: setDate("") stores null and setDate("2") stores "2". The same inline rule
        // repeats in each setter below, so a new field needs it written again.
        this.date = TextUtils.isEmpty(value) ? null : value;
    }


    @SerializedName("time")
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = TextUtils.isEmpty(value) ? null : value;
    }


    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = TextUtils.isEmpty(value) ? null : value;
    }

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = TextUtils.isEmpty(value) ? null : value;
    }

    @SerializedName("lat")
    private String lat;

    public String getLat() {
        return lat;
    }

    /**
     * Coordinates arrive as text, so zero must be passed as "0" to be kept; "" is dropped like any
     * other blank.
     */
    public void setLat(String value) {
        this.lat = TextUtils.isEmpty(value) ? null : value;
    }

    @SerializedName("lng")
    private String lng;

    public String getLng() {
        return lng;
    }

    public void setLng(String value) {
        this.lng = TextUtils.isEmpty(value) ? null : value;
    }

    @SerializedName("cityname")
    private String cityname;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String value) {
        this.cityname = TextUtils.isEmpty(value) ? null : value;
    }

    @SerializedName("spaceid")
    private String spaceid;

    public String getSpaceid() {
        return spaceid;
    }

    public void setSpaceid(String value) {
        // Unlike the loaded trip item, this class has no quyu, city id or bsid field, so those
        // values have no slot in the request.
        this.spaceid = TextUtils.isEmpty(value) ? null : value;
    }
}
