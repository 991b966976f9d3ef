/*
 * Holds a location as three int place codes, each beside a String name, plus city name, address,
 * lat, lng and a locations String. Plain getters and setters store values unchanged; nothing keeps
 * a code and its name, or lat/lng and locations, in agreement. It is Serializable with only int
 * and String fields.
 */
package com.dordator.spaceagent.operation.space.pojo;

import java.io.Serializable;

public class MarkInMarkParameter implements Serializable {
    private int place1;
    private int place2;
    private int place3;
    /**
     * place1name through place3name are public, so code can assign them directly as well as
     * through the setters; both routes write the same field, and the setters add no checks.
     */
    public String place1name;
    public String place2name;
    public String place3name;
    /**
     * The cityName accessors sit above the field's declaration further down; member order has no
     * effect in Java.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    private String cityName;
    private String address;
    private String lat;
    private String lng;
    private String locations;

    public int getPlace1() {
        return place1;
    }

    public String getPlace1name() {
        return place1name;
    }

    public void setPlace1name(String place1name) {
        this.place1name = place1name;
    }

    public String getPlace2name() {
        return place2name;
    }

    public void setPlace2name(String place2name) {
        this.place2name = place2name;
    }

    public String getPlace3name() {
        return place3name;
    }

    public void setPlace3name(String place3name) {
        this.place3name = place3name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
