/*
 * Describes a broker's identity verification as returned by getIdentityStatus: verification state,
 * name, company, a single card picture string and a list of identity pictures. Every field is set
 * and read only through plain accessors, with no checks.
 */
package com.dordator.modelb.api.mine.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Description：中介身份认证信息 <br/>
 */
public class IdentityStatusInfo implements Serializable{
    private String identity;
    /**
     * An int here, so an instance that was never filled in reads as 0.
     */
    private int is_auth;
    private String real_name;
    private String company;
    /**
     * A single string, while the identity pictures below are kept as a list.
     */
    private String card_pics;
    private String mark;
    private List<String> identity_pics;
    public void setIdentity(String identity){
        this.identity = identity;
    }
    public String getIdentity(){
        return this.identity;
    }
    public void setIsAuth(int is_auth){
        this.is_auth = is_auth;
    }
    public int getIsAuth(){
        return this.is_auth;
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
    public void setCardPics(String card_pics){
        this.card_pics = card_pics;
    }
    public String getCardPics(){
        return this.card_pics;
    }
    public void setMark(String mark){
        this.mark = mark;
    }
    public String getMark(){
        return this.mark;
    }
    public void setIdentityPics(List<String> identity_pics){
        this.identity_pics = identity_pics;
    }
    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null if nothing was set.
     */
    public List<String> getIdentityPics(){
        return this.identity_pics;
    }
}
