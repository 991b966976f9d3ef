/*
 * Holds one int wyid with accessors; it reads 0 until setWyid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 添加管理项目企业Param
 */
public class EnterCompanyParam extends BaseParam {
    private int wyid;//物业端企业id

    public int getWyid() {
        return wyid;
    }

    public void setWyid(int wyid) {
        this.wyid = wyid;
    }
}
