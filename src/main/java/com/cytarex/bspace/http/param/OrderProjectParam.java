/*
 * Carries cityids, typeid and projectid for a viewing request. typeid is an int while the two id
 * fields are Strings, so projectid here differs in type from the int projectid in
 * ReleaseSpaceIndustryParam.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 预约看房请求参数
 */
public class OrderProjectParam extends BaseParam {
    private String cityids;
    private int typeid;
    private String projectid;

    public String getCityids() {
        return cityids;
    }

    public void setCityids(String cityids) {
        this.cityids = cityids;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
