/*
 * Mutable request holder for one company record, keyed by epid, that adds company, project and
 * location values on top of BaseParam. Each member is a plain field with a getter and a setter.
 * Nothing validates, converts or links one value to another, so callers must set every value they
 * need before the object is used.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class XiuGaiCompanyParam extends BaseParam{
    /**
     * As an int, epid starts at 0 and stays 0 unless setEpid is called, so an unset id cannot be
     * told apart from a real id of 0; the same holds for the other int fields.
     */
    private int epid;
    private int industry;
    /**
     * staffsize and entertime are kept as text rather than numbers, so whatever format the caller
     * supplies is returned by the getter unchanged.
     */
    private String staffsize;
    private String entertime;
    private String introduction;
    private String title;
    private int projectid;
    private String projectseat;
    private int currentfloor;
    private int area;
    private int financingscale;

    public int getEpid() {
        return epid;
    }

    public void setEpid(int epid) {
        this.epid = epid;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getProjectseat() {
        return projectseat;
    }

    public void setProjectseat(String projectseat) {
        this.projectseat = projectseat;
    }

    public int getCurrentfloor() {
        return currentfloor;
    }

    public void setCurrentfloor(int currentfloor) {
        this.currentfloor = currentfloor;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getStaffsize() {
        return staffsize;
    }

    public void setStaffsize(String staffsize) {
        this.staffsize = staffsize;
    }

    public String getEntertime() {
        return entertime;
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getFinancingscale() {
        return financingscale;
    }

    public void setFinancingscale(int financingscale) {
        this.financingscale = financingscale;
    }
}
