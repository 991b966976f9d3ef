/*
 * Carries one pushId String, which stays null until setPushId is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 推送点击统计 (androidClickUrl)
 */
public class AndroidClickParam extends BaseParam {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
