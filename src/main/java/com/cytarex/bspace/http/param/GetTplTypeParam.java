/*
 * Holds one pyid string; setPyid returns this, so the object can be built and passed inline.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 获取合同模板Param
 */
public class GetTplTypeParam extends BaseParam {
    private String pyid;

    public String getPyid() {
        return pyid;
    }

    /**
     * 意向类型id
     */
    public GetTplTypeParam setPyid(String pyid) {
        this.pyid = pyid;
        return this;
    }
}
