/*
 * Groups device type, version and app version strings with the feedback text; all four are Strings
 * with plain accessors, and unset ones read back as null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：意见反馈 (coneten 与 PutFeedBackParam 的字段同名)
 */
public class FeedBackParam extends BaseParam {
    private String devicetype;
    private String version;
    private String appversion;
    /**
     * The accessors keep this spelling too, as getConeten and setConeten, so callers must use it
     * as written.
     */
    private String coneten;

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getConeten() {
        return coneten;
    }

    public void setConeten(String coneten) {
        this.coneten = coneten;
    }
}
