/*
 * Holds the channelId string for a logout request; it is null until setChannelId is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 退出登录请求参数
 */
public class UserQuitParam extends BaseParam {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
