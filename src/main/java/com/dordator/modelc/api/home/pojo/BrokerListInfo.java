/*
 * Flat record for one broker: name, face, rank, two int flags, phone fields, bid, an int kj_num
 * and the underarea strings, each with a plain getter and setter. It repeats most BrokerDetailInfo
 * fields but has no nested share or space objects.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

public class BrokerListInfo implements Serializable{

    private String truename;
    private String face;
    private int rank;
    /**
     * An int here, unlike the String is_auth in BrokerDetailInfo, so values copied between the two
     * classes need conversion.
     */
    private int is_auth;
    private int isofficial;
    private String tel400;
    private int bid;
    private String showTel400;
    /**
     * Accessed through getKjNum and setKjNum while the field keeps its underscore name.
     */
    private int kj_num;
    /**
     * Null until setUnderarea is called. The getter hands back the stored list itself, so changes
     * made through it affect this object.
     */
    private List<String> underarea;

    public void setUnderarea(List<String> underarea) {
        this.underarea = underarea;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setIsAuth(int is_auth) {
        this.is_auth = is_auth;
    }

    public void setIsofficial(int isofficial) {
        this.isofficial = isofficial;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setShowTel400(String showTel400) {
        this.showTel400 = showTel400;
    }

    public void setKjNum(int kj_num) {
        this.kj_num = kj_num;
    }

    public List<String> getUnderarea() {
        return underarea;
    }

    public String getTruename() {
        return truename;
    }

    public String getFace() {
        return face;
    }

    public int getRank() {
        return rank;
    }

    public int getIsAuth() {
        return is_auth;
    }

    public int getIsofficial() {
        return isofficial;
    }

    public String getTel400() {
        return tel400;
    }

    public int getBid() {
        return bid;
    }

    public String getShowTel400() {
        return showTel400;
    }

    public int getKjNum() {
        return kj_num;
    }
}
