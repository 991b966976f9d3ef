/*
 * A flat holder for one broker map entry: ten String fields, each with a setter that stores the
 * value and a getter that returns it unchanged. Every field, lng and lat included, stays text, so
 * any numeric handling is left to the code that reads it.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

public class MapBrokerInfo implements Serializable{

    private String truename;
    private String face;
    /**
     * lng and lat have no format or range check, so a blank or malformed value passes straight
     * through to the reader.
     */
    private String lng;
    private String jointime;
    private String sex;
    private String rank;
    /**
     * tel400 and showTel400 are independent fields; setting one leaves the other untouched.
     */
    private String tel400;
    private String bid;
    private String showTel400;
    private String lat;

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setShowTel400(String showTel400) {
        this.showTel400 = showTel400;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }


    public String getTruename() {
        return truename;
    }

    public String getFace() {
        return face;
    }

    public String getLng() {
        return lng;
    }

    public String getJointime() {
        return jointime;
    }

    public String getSex() {
        return sex;
    }

    public String getRank() {
        return rank;
    }

    public String getTel400() {
        return tel400;
    }

    public String getBid() {
        return bid;
    }

    public String getShowTel400() {
        return showTel400;
    }

    public String getLat() {
        return lat;
    }

}
