/*
 * Holds the platform, app name and edition number for an update check, each stored as given.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 检查更新请求参数 (ApiRequest 以明文表单 platform, appname, myedition 发送)
 */
public class UpDataParam extends BaseParam {
    private String platform;
    private String appname;
    /**
     * myedition is an int, so an unset value is 0 rather than absent and would be sent as 0.
     */
    private int myedition;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getMyedition() {
        return myedition;
    }

    public void setMyedition(int myedition) {
        this.myedition = myedition;
    }
}
