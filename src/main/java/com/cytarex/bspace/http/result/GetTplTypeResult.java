/*
 * Holds two String fields, pytype and wytype, with plain accessors and no checks. The values are
 * kept exactly as set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 获取空间类型数据
 */
public class GetTplTypeResult extends BaseResult {
    private String pytype ;
    private String wytype;

    public String getPytype() {
        return pytype;
    }

    public void setPytype(String pytype) {
        this.pytype = pytype;
    }

    public String getWytype() {
        return wytype;
    }

    public void setWytype(String wytype) {
        this.wytype = wytype;
    }
}
