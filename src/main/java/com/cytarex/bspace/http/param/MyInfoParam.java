/*
 * Carries profile and real-name fields: true name, id number, email, qq and an introduction. All
 * five are Strings kept exactly as set; no format check is done here on the id number or the
 * email, so malformed or null values reach whoever reads them.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 修改个人资料 / 实名认证请求参数
 */
public class MyInfoParam extends BaseParam {
    private String truename;
    private String idnumber;
    private String email;
    private String qq;
    private String introduce;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
