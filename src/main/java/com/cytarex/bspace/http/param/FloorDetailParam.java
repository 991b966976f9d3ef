/*
 * Holds two ids as Strings, pjid and typeid, with plain accessors; unlike EnteringFollowParam and
 * OrderProjectParam, typeid here is text, not an int.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 楼盘详情请求参数
 */
public class FloorDetailParam extends BaseParam {
    private String pjid; // 项目id
    private String typeid;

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
