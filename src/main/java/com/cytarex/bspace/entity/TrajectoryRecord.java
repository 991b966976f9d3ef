/*
 * Plain mutable holder for one trajectory row: an Integer id plus date, time, pos, lat, lng and
 * uid, all kept as strings. Each field has a getter and a setter, with no validation or
 * conversion. The no-argument constructor leaves every field null until it is set.
 */
package com.cytarex.bspace.entity;

/**
 * 轨迹记录: one row of the TrajectoryRecord table (id is _id).
 */
public class TrajectoryRecord {
    private Integer id;
    private String date;
    private String time;
    private String pos;
    /**
     * Latitude and longitude stay text here, so no numeric parsing or range check happens in this
     * class.
     */
    private String lat;
    private String lng;
    private String uid;

    public TrajectoryRecord() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
