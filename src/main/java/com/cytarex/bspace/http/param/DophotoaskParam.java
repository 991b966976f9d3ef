/*
 * Carries one photo-task submission: the task rid, a located address and coordinates, the date and
 * time as separate Strings, and free text content.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 拍照任务提交请求参数
 */
public class DophotoaskParam extends BaseParam {
    private String rid; // 任务id
    private String pos; // 定位地址
    /**
     * date and time are stored as given; no format is parsed or checked here.
     */
    private String date;
    private String time;
    /**
     * lat and lng are primitive doubles, so an unset location reads 0.0, not null. These fields
     * cannot express a missing position.
     */
    private double lat;
    private double lng;
    private String content;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
