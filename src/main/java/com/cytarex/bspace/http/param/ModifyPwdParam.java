/*
 * Holds the old and the new password as two Strings, each stored and returned unchanged; nothing
 * here compares them or checks their length.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 修改密码请求参数
 */
public class ModifyPwdParam extends BaseParam {
    private String oldpwd;
    private String pwd;

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
