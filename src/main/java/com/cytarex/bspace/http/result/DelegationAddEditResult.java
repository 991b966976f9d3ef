/*
 * Carries three String values set directly on the result object, not inside a nested body, each
 * null until its setter runs.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 委托添加编辑的结果数据实体
 */
public class DelegationAddEditResult extends BaseResult {
    /**
     * Despite its get prefix this is a field, so its getter is getGetscoreinfo and the bean
     * property name is getscoreinfo.
     */
    private String getscoreinfo;
    private String wtid;
    private String fid;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
