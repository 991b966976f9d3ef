/*
 * Wraps one enterprise_id string with a plain getter and a void setter; the value stays null until
 * set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的企业--基本信息Param
 */
public class EnterpriseDetailParam extends BaseParam {
    private String enterprise_id;//企业id

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
}
