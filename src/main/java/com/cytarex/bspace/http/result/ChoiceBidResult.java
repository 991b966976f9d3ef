/*
 * Carries one string from a bid-choice reply, kept unparsed, which stays null unless its setter is
 * called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 选择报价
 */
public class ChoiceBidResult extends BaseResult{
    private String getscoreinfo;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }
}
