/*
 * Carries a message list request with both a cursor id and a page number. The two are set
 * independently, and nothing in this class makes them agree.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 消息列表请求参数
 */
public class NewListParam extends BaseParam {
    private String id; // 上一页最后一条的id
    private String type; // 消息类型
    private int page;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
