/*
 * Holds cjdate, cjarea, projectid and cjprice as strings and wtyxid as an int, each with a getter
 * and a void setter.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目--对外代售--私客成功出售网络提交Param
 */
public class ExternalDealParam extends BaseParam {
    private String cjdate;//时间
    /**
     * cjarea and cjprice stay strings, so values like "150" and "2.8" are stored as text without
     * any numeric check.
     */
    private String cjarea;//面积
    private String projectid;//项目id
    private String cjprice;//金额
    /**
     * The only int field here, so unlike the string fields it cannot be null and reads 0 until
     * setWtyxid is called.
     */
    private int wtyxid;//认领id

    public int getWtyxid() {
        return wtyxid;
    }

    /**
     * 认领id
     */
    public void setWtyxid(int wtyxid) {
        this.wtyxid = wtyxid;
    }

    public String getCjdate() {
        return cjdate;
    }

    /**
     * 时间
     */
    public void setCjdate(String cjdate) {
        this.cjdate = cjdate;
    }

    public String getCjarea() {
        return cjarea;
    }

    /**
     * 面积
     */
    public void setCjarea(String cjarea) {
        this.cjarea = cjarea;
    }

    public String getProjectid() {
        return projectid;
    }

    /**
     * 项目id
     */
    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getCjprice() {
        return cjprice;
    }

    /**
     * 金额
     */
    public void setCjprice(String cjprice) {
        this.cjprice = cjprice;
    }
}
