/*
 * Holds foucsbkid and fstatus strings with plain accessors; fstatus is passed as text such as "1"
 * or "0" and is never checked against those two values.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Describe:添加关注
 */
public class FoucsAddParam extends BaseParam {
    private String foucsbkid;//需要关注的用户(被关注)
    private String fstatus;//关注状态：0取消关注，1关注

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFoucsbkid() {
        return foucsbkid;
    }

    public void setFoucsbkid(String foucsbkid) {
        this.foucsbkid = foucsbkid;
    }
}
