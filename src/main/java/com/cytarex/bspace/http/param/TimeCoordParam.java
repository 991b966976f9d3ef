/*
 * Holds one track point as strings: date, time, a position text, lat, lng and a sign-in flag, each
 * set and read independently.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 轨迹打点: 日期, 时间, 位置
 */
public class TimeCoordParam extends BaseParam {
    private String date;
    private String time;
    private String pos;
    /**
     * lat and lng stay text, so their digits are kept exactly as set, with no parsing.
     */
    private String lat;
    private String lng;
    /**
     * ifsign is a String, so test it with "1".equals(getIfsign()); null or any other value is
     * stored unchanged.
     */
    private String ifsign; // 1 签到

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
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

    public String getIfsign() {
        return ifsign;
    }

    public void setIfsign(String ifsign) {
        this.ifsign = ifsign;
    }
}
