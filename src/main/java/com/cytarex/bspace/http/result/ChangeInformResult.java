/*
 * Carries one string, getscoreinfo, so its getter ends up named getGetscoreinfo.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ChangeInformResult extends BaseResult {
    private String getscoreinfo;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }
}
