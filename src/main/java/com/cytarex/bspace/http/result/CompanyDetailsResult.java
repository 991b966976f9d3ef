/*
 * Holds the first block of a company profile: identity, current project and seat, floor, leased
 * area, industry, staff size, entry time, financing and contact count. Every field is a private
 * string behind a plain getter and setter with no checks. Numbers such as area and financing scale
 * therefore arrive as text, in the units their field comments give, and must be parsed by callers.
 * Fields that are never set stay null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 公司详细信息，模块1
 */
public class CompanyDetailsResult extends BaseResult {

    private String id;//公司id

    private String title;//公司名称

    /**
     * This id and ptitle describe the same project but are set independently, and nothing here
     * keeps the id and the name in step.
     */
    private String projectid;//当前项目id

    private String ptitle;//当前项目名称

    private String projectseat;//当前项目租用位置id

    private String currentfloor;//当前项目楼层和角号

    /**
     * Stored as text, not a number, so parse it before any arithmetic; a blank or non-numeric
     * value would fail a numeric parse.
     */
    private String area;//租用面积 单位：平方米

    /**
     * Pairs with industryname as id and display name; the two are stored separately and can drift
     * apart.
     */
    private String industryid;//行业id

    private String industryname;//行业名称

    private String staffsize;//员工人数

    private String entertime;//入驻时间

    private String financingscale;//融资规模 单位：万元

    private String linkmanct;//联系人数量

    private String introduction;//公司简介

    /**
     * Kept apart from financingscale, which holds an amount; this field has its own getter and
     * setter at the top of the class.
     */
    private String financing;//融资轮次

    public String getFinancing() {
        return financing;
    }

    public void setFinancing(String financing) {
        this.financing = financing;
    }

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public void setProjectseat(String projectseat) {
        this.projectseat = projectseat;
    }

    public void setCurrentfloor(String currentfloor) {
        this.currentfloor = currentfloor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public void setStaffsize(String staffsize) {
        this.staffsize = staffsize;
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public void setFinancingscale(String financingscale) {
        this.financingscale = financingscale;
    }

    public void setLinkmanct(String linkmanct) {
        this.linkmanct = linkmanct;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getProjectseat() {
        return projectseat;
    }

    public String getCurrentfloor() {
        return currentfloor;
    }

    public String getArea() {
        return area;
    }

    public String getIndustryname() {
        return industryname;
    }

    public String getStaffsize() {
        return staffsize;
    }

    public String getEntertime() {
        return entertime;
    }

    public String getFinancingscale() {
        return financingscale;
    }

    public String getLinkmanct() {
        return linkmanct;
    }

    public String getIntroduction() {
        return introduction;
    }
}
