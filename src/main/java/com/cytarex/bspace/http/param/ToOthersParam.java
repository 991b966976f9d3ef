/*
 * Holds the keywords string for the broker search; it stays null until setKeywords is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 转给他人 --- 搜索经纪人请求参数
 */
public class ToOthersParam extends BaseParam {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
