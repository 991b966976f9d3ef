/*
 * Response for one upload, with an int status, a url and an info string.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 文件上传结果 (status 1 成功, url 文件地址, info 说明)
 */
public class UpLoadFileResult extends BaseResult {
    /**
     * An int, so it is 0 when unset; callers test it before relying on url.
     */
    private int status;
    private String url;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
