/*
 * Carries a single picture address string in body on top of the BaseResult fields, with no parsing
 * or checks.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 授信介绍图片
 */
public class CreditIntroducePicResult extends BaseResult {

    private String body; // 图片地址

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
