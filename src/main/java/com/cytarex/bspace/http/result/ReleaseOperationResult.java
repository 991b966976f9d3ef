/*
 * Extends BaseResult with one private String behind plain accessors; the getter is named
 * getGetscoreinfo because the field name itself starts with get.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ReleaseOperationResult extends BaseResult{

    private String getscoreinfo;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }
}
