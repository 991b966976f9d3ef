/*
 * Holds the reply to recording a phone call, which is a single text value in body with a plain
 * getter and setter.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 拨打电话记录
 */
public class CallTelResult extends BaseResult {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
