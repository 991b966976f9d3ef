/*
 * Wraps a single message id as a String, so an unset id reads null rather than 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 消息详情 / 设为已读请求参数
 */
public class MyMsgDetailParam extends BaseParam {
    private String id; // 消息id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
