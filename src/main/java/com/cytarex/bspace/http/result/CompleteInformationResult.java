/*
 * Carries two unparsed strings from an info-completion reply, the getscoreinfo value and a body,
 * each null until its setter runs.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 完善信息
 */
public class CompleteInformationResult extends BaseResult {
    private String getscoreinfo;
    private String body;
    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
