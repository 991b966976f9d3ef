/*
 * Holds one follow-up id, fid, as a String with plain accessors; unset, it reads null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 跟进详情请求参数
 */
public class NewFollowDetailsParam extends BaseParam {
    private String fid; // 跟进id

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
