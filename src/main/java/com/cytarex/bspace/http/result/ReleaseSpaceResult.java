/*
 * Extends BaseResult with four private String fields, each behind a plain getter and a void setter
 * that only stores; all stay null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ReleaseSpaceResult extends BaseResult{

    private String getscoreinfo;
    private String kjid;
    /**
     * uptime and delaytime are kept as text, so any time arithmetic on them requires parsing
     * first.
     */
    private String uptime;
    private String delaytime;

    public String getGetscoreinfo() {
        return getscoreinfo;
    }

    public void setGetscoreinfo(String getscoreinfo) {
        this.getscoreinfo = getscoreinfo;
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(String delaytime) {
        this.delaytime = delaytime;
    }
}
