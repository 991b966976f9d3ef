/*
 * Carries all names in one body string; splitting on commas is left to the caller.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 入驻企业名称, 逗号分隔
 */
public class EnterCompanyResult extends BaseResult {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
