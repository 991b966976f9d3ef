/*
 * Response that adds one followupid string to BaseResult, set and read through a plain setter and
 * getter.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class XiuGaiContactsResult extends BaseResult {
    private String followupid;

    public String getFollowupid() {
        return followupid;
    }

    public void setFollowupid(String followupid) {
        this.followupid = followupid;
    }
}
