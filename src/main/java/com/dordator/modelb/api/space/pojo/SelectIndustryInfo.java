/*
 * Plain Serializable holder for one industrial-park hit: an id, title, address, a place string and
 * three numeric place levels. Values are set through setters or by Gson with no validation, and
 * the object travels whole, so every field must stay Serializable for it to be passed along.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 厂房园区搜索结果; passed back to the release form as an intent extra.
 */
public class SelectIndustryInfo implements Serializable {

    /**
     * int, so an absent id reads as 0 rather than null.
     */
    private int id;
    private String title;
    private String address;
    private String placeStr;
    /**
     * place1 to place3 are ints, so a missing level reads as 0 and callers cannot tell an absent
     * level from one whose id is 0.
     */
    private int place1;
    private int place2;
    private int place3;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceStr() {
        return placeStr;
    }

    public void setPlaceStr(String placeStr) {
        this.placeStr = placeStr;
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

}
