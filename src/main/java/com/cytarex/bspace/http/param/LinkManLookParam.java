/*
 * Wraps a single int contact id for a detail request; an unset id reads 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 企业联系人 --- 详情请求参数
 */
public class LinkManLookParam extends BaseParam {
    private int id; // 联系人id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
