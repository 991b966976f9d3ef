/*
 * Result with an int fpid, which reads as 0 until it is set, and a getscoreinfo string, which
 * stays null until it is set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/*
 * 描    述：写跟进
 */
public class EnteringFollowResult extends BaseResult {
    private int fpid;
    private String getscoreinfo;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }

    public int getFpid() {
        return fpid;
    }

    public void setFpid(int fpid) {
        this.fpid = fpid;
    }
}
