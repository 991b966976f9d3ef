/*
 * Holds pjid and typeid strings with plain accessors; typeid accepts any text, and nothing here
 * restricts it to "zufang" or "chushou".
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 *  根据pjid获取执照信息
 **/
public class GetXkTreeParam extends BaseParam {
    private String pjid;//项目id
    private String typeid;//类型:zufang/chushou

    public String getPjid() {
        return pjid;
    }

    public void setPjid(String pjid) {
        this.pjid = pjid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
