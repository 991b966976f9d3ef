/*
 * Holds one message id as a String with plain accessors; an unset id reads null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 删除消息请求参数
 */
public class NewsListDeleteParam extends BaseParam {
    private String id; // 消息id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
