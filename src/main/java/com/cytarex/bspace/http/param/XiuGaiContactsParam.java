/*
 * Holds the fields of one contact to be changed: ids and a job id as ints and the rest as strings,
 * each set and read independently with no validation.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 修改联系人请求参数
 */
public class XiuGaiContactsParam extends BaseParam {
    /**
     * id, eid and job read 0 when never set, so a caller cannot tell an unset id from an id of 0.
     */
    private int id; // 联系人id
    private String username;
    private int eid; // 企业id
    /**
     * tele, wechat, qq and email are plain strings; no format check is made, and an unset one
     * stays null.
     */
    private String tele;
    private int job; // 职务id
    private String wechat;
    private String qq;
    private String email;
    private String introduction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
