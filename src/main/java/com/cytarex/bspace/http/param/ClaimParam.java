/*
 * Filters the claim list by city and property type, and pages by a cursor instead of a page
 * number.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 认领列表请求参数
 */
public class ClaimParam extends BaseParam {
    private int cityid;
    /**
     * Takes the id of the last item already shown; it stays 0 unless set.
     */
    private int id; // 上一页最后一条的id
    private int typeid;

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
