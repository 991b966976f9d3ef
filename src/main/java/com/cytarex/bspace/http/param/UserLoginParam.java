/*
 * Request parameter with a string channelId and an int flag; channelId is null and flag is 0 until
 * set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * ##用户注册token
 */
public class UserLoginParam extends BaseParam {


    private String channelId;
    /**
     * Plain int with no range check, so any value passed to setFlag is sent as given.
     */
    private int flag;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
