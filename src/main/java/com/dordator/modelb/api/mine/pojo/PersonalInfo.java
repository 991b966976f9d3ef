/*
 * Carries the personal profile that getPersonalInfo returns. All fields are Strings except status,
 * so unset fields read as null, or 0 for status. The accessors only read and write fields, and
 * setPlace1 alone returns the object, so it can be chained.
 */
package com.dordator.modelb.api.mine.pojo;

import java.io.Serializable;

/**
 * Description：个人信息 <br/>
 */
public class PersonalInfo implements Serializable {
    private String face;
    private String place1;
    private String place2;
    /**
     * Named truename here, while the other classes in this package use real_name.
     */
    private String truename;
    private String mobile;
    /**
     * Kept alongside underAreaName, so two separate fields hold the area values.
     */
    private String underarea;
    private String introduce;
    private String sex;
    private String company;
    private String underAreaName;
    /**
     * The only numeric field, so it reads 0 rather than null when unset.
     */
    private int status;

    public String getPlace1() {
        return place1;
    }

    /**
     * Returns this so calls can be chained, while every other setter returns void; JavaBeans
     * introspection looks for void setters, so tools built on it may not treat place1 as writable.
     */
    public PersonalInfo setPlace1(String place1) {
        this.place1 = place1;
        return this;
    }

    public String getPlace2() {
        return place2;
    }

    public void setPlace2(String place2) {
        this.place2 = place2;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setUnderarea(String underarea) {
        this.underarea = underarea;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnderAreaName(String underAreaName) {
        this.underAreaName = underAreaName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTruename() {
        return truename;
    }

    public String getUnderarea() {
        return underarea;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSex() {
        return sex;
    }

    public String getUnderAreaName() {
        return underAreaName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompany() {
        return company;
    }

    public int getStatus() {
        return status;
    }
}
