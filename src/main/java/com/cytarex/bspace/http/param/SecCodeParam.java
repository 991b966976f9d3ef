/*
 * Holds the mobile number and act value for a code request.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 获取验证码请求参数
 */
public class SecCodeParam extends BaseParam {
    private String mobile;
    /**
     * setAct checks nothing, so any string, or null, is stored as given.
     */
    private String act; // single 登录, find 找回密码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
