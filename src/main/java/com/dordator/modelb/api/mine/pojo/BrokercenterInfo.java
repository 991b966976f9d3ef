/*
 * Holds the broker-center summary returned by getBrokerCenter, as plain fields with camelCase
 * accessors. Because it is Serializable, the field names and types form part of its serialized
 * form, so renaming or retyping a field breaks instances serialized earlier.
 */
package com.dordator.modelb.api.mine.pojo;

import java.io.Serializable;

/**
 * Description：mine模块我的中心信息 <br/>
 */
public class BrokercenterInfo implements Serializable{
    private String avatar;
    private String area;
    private int my_space;
    private int grade;
    /**
     * Stays 0 when never set, like every int field here, so a zero cannot be told apart from a
     * value that was never filled in.
     */
    private int coin_num;
    private String real_name;
    private String company;
    private int my_customer;
    private int my_waitsee;
    /**
     * Stored as a String here, while IdentityStatusInfo keeps its is_auth as an int, so checks
     * written for one class do not carry over to the other.
     */
    private String is_auth;

    /**
     * Unlike the other fields, status has no snake_case counterpart.
     */
    private int status;

    /**
     * The accessor names drop the underscore, so is_auth is read through getIsAuth.
     */
    public String getIsAuth() {
        return is_auth;
    }

    public void setIsAuth(String is_auth) {
        this.is_auth = is_auth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setArea(String area){
        this.area = area;
    }
    public String getArea(){
        return this.area;
    }
    public void setMySpace(int my_space){
        this.my_space = my_space;
    }
    public int getMySpace(){
        return this.my_space;
    }
    public void setGrade(int grade){
        this.grade = grade;
    }
    public int getGrade(){
        return this.grade;
    }
    public void setCoinNum(int coin_num){
        this.coin_num = coin_num;
    }
    public int getCoinNum(){
        return this.coin_num;
    }
    public void setRealName(String real_name){
        this.real_name = real_name;
    }
    public String getRealName(){
        return this.real_name;
    }
    public void setCompany(String company){
        this.company = company;
    }
    public String getCompany(){
        return this.company;
    }
    public void setAvatar(String avatar){
        this.avatar = avatar;
    }
    public String getAvatar(){
        return this.avatar;
    }
    public void setMyCustomer(int my_customer){
        this.my_customer = my_customer;
    }
    public int getMyCustomer(){
        return this.my_customer;
    }
    public void setMyWaitsee(int my_waitsee){
        this.my_waitsee = my_waitsee;
    }
    public int getMyWaitsee(){
        return this.my_waitsee;
    }

}
