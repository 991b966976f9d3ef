/*
 * Carries one follow-up note: the cooperation's wtid and the free text content, neither checked
 * here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 合作 --- 提交跟进请求参数
 */
public class CooperationBeFollowParam extends BaseParam {
    /**
     * A String here, while ScheduleQueryFragment passes an int to ScheduleParam.setWtid for the
     * same kind of id.
     */
    private String wtid; // 委托id
    private String content;

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
