/*
 * Holds the actid and action strings, each setter returning this, so new
 * CountPopupParam().setActid(id).setAction("2") fills the object in one chain. action is stored as
 * text and never checked against the three listed codes.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 广告弹窗统计Param
 */
public class CountPopupParam extends BaseParam {
    private String actid;//活动id
    private String action;//1点击 ,2展示 ,3关闭

    public String getActid() {
        return actid;
    }

    /**
     * 活动id
     */
    public CountPopupParam setActid(String actid) {
        this.actid = actid;
        return this;
    }

    public String getAction() {
        return action;
    }

    /**
     * 1点击 ,2展示 ,3关闭
     */
    public CountPopupParam setAction(String action) {
        this.action = action;
        return this;
    }
}
