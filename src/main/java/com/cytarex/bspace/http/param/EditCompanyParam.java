/*
 * Holds title, projectseat, staffsize, entertime and introduction as strings, and projectid,
 * currentfloor, area, industry and financingscale as ints. Each field has a getter and a void
 * setter that stores the value without checks. Any int left unset reads as 0 rather than being
 * absent.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 编辑管理项目企业Param
 */
public class EditCompanyParam extends BaseParam {
    private String title;//企业名称
    private int projectid;//项目id
    private String projectseat;//项目座号
    private int currentfloor;//当前楼层
    /**
     * area is an int, so it cannot hold fractions: a caller converting 120.5 with an int cast
     * passes 120.
     */
    private int area;//面积
    private int industry;//行业归属id
    private String staffsize;//员工数量
    /**
     * entertime is free text; setEntertime accepts any string, so the yyyy-MM-dd shape holds only
     * if the caller formats the date that way first.
     */
    private String entertime;//入驻时间 格式：yyyy-MM-dd
    private String introduction;//企业介绍
    private int financingscale;//融资规模

    public String getTitle() {
        return title;
    }

    /**
     * 企业名称
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getProjectid() {
        return projectid;
    }

    /**
     * 项目id
     */
    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getProjectseat() {
        return projectseat;
    }

    /**
     * 项目座号
     */
    public void setProjectseat(String projectseat) {
        this.projectseat = projectseat;
    }

    public int getCurrentfloor() {
        return currentfloor;
    }

    /**
     * 当前楼层
     */
    public void setCurrentfloor(int currentfloor) {
        this.currentfloor = currentfloor;
    }

    public int getArea() {
        return area;
    }

    /**
     * 面积
     */
    public void setArea(int area) {
        this.area = area;
    }

    public int getIndustry() {
        return industry;
    }

    /**
     * 行业归属id
     */
    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getStaffsize() {
        return staffsize;
    }

    /**
     * 员工数量
     */
    public void setStaffsize(String staffsize) {
        this.staffsize = staffsize;
    }

    public String getEntertime() {
        return entertime;
    }

    /**
     * 入驻时间 格式：yyyy-MM-dd
     */
    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * 企业介绍
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getFinancingscale() {
        return financingscale;
    }

    /**
     * 融资规模
     */
    public void setFinancingscale(int financingscale) {
        this.financingscale = financingscale;
    }
}
