/*
 * Carries the single contact id as a String, which is null until setId is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 联系人详情请求参数
 */
public class CheckContactsParam extends BaseParam {
    private String id; // 联系人id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
