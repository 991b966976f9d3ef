/*
 * Holds mobile, password, the entered code and scode for registering or resetting a password: the
 * same four values as LoginParam, without geId and channelId. Each is a String stored unchanged,
 * and no comparison of code with scode happens here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 注册 / 找回密码请求参数
 */
public class RegLoginParam extends BaseParam {
    private String mobile;
    private String pwd;
    private String code; // 验证码
    private String scode; // 服务器下发的验证码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }
}
