/*
 * Mutable record of one entry: a numeric row id, a string identifier and name, two coordinate
 * strings, an insertion time kept as text, a numeric timestamp and a numeric link field
 * city_dis_id. It can be built empty and filled through setters, built with only the id, or built
 * with every field at once through the full constructor. No value is checked or converted on the
 * way in, so any parsing of the coordinate or time strings is left to whoever reads them.
 */
package com.cytarex.bspace.entity;

/**
 * 描述：城市下的行政区entity
 */

public class CityDisInfo {
    private long id;
    private String disid;
    private String disname;
    private String dislng;
    private String dislat;
    private String inserttime;
    private long timestamp;
    private long city_dis_id;

    public CityDisInfo() {
    }

    /**
     * Every other field keeps its Java default: the strings stay null, and timestamp and
     * city_dis_id stay zero.
     */
    public CityDisInfo(long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in the order given with no validation; dislng comes before dislat, and
     * both are Strings, so swapping them at a call site still compiles.
     */
    public CityDisInfo(long id, String disid, String disname, String dislng,
                       String dislat, String inserttime, long timestamp, long city_dis_id) {
        this.id = id;
        this.disid = disid;
        this.disname = disname;
        this.dislng = dislng;
        this.dislat = dislat;
        this.inserttime = inserttime;
        this.timestamp = timestamp;
        this.city_dis_id = city_dis_id;
    }

    @Override
    public String toString() {
        // Strings are printed inside single quotes and numbers are not. For example, an object
        // built with id 5 and nothing else prints id=5, disid='null', and so on, ending with
        // timestamp=0, city_dis_id=0.
        return "CityDisInfo{" +
                "id=" + id +
                ", disid='" + disid + '\'' +
                ", disname='" + disname + '\'' +
                ", dislng='" + dislng + '\'' +
                ", dislat='" + dislat + '\'' +
                ", inserttime='" + inserttime + '\'' +
                ", timestamp=" + timestamp +
                ", city_dis_id=" + city_dis_id +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisid() {
        return disid;
    }

    public void setDisid(String disid) {
        this.disid = disid;
    }

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public String getDislng() {
        return dislng;
    }

    public void setDislng(String dislng) {
        this.dislng = dislng;
    }

    public String getDislat() {
        return dislat;
    }

    public void setDislat(String dislat) {
        this.dislat = dislat;
    }

    public String getInserttime() {
        return inserttime;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCity_dis_id() {
        return city_dis_id;
    }

    public void setCity_dis_id(long city_dis_id) {
        this.city_dis_id = city_dis_id;
    }
}
