/*
 * Wraps a single String, myfoucsurl, alongside the inherited BaseResult state; it stays null until
 * set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 我的关注页面地址
 */
public class MyFocusResult extends BaseResult {
    private String myfoucsurl;

    public String getMyfoucsurl() {
        return myfoucsurl;
    }

    public void setMyfoucsurl(String myfoucsurl) {
        this.myfoucsurl = myfoucsurl;
    }
}
