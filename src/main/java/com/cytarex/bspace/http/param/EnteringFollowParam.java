/*
 * Carries the fields of a follow-up entry as plain mutable state. Each setter stores its argument
 * unchanged and each getter returns it, so a value read back is exactly what was last set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 录入跟进请求参数
 */
public class EnteringFollowParam extends BaseParam {
    private String level; // 意向等级
    /**
     * This is an int, so an instance whose type was never set reports 0 rather than null, unlike
     * the String fields here.
     */
    private int typeid; // 跟进类型
    private String content;
    private String object; // 跟进对象
    private String objectid; // 跟进对象id
    private String address; // 定位地址
    /**
     * The ids are already joined into one String, for example "12,15" for two spaces; nothing here
     * splits or checks them.
     */
    private String dkkjid; // 带看空间id, 逗号分隔

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDkkjid() {
        return dkkjid;
    }

    public void setDkkjid(String dkkjid) {
        this.dkkjid = dkkjid;
    }
}
