/*
 * Carries upload state for a signet image and a list of preview image strings, all private behind
 * plain accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class PreviewAndCreditAgentPicResult extends BaseResult {

    /**
     * An int, so it reads 0 when unset, the same as the not-uploaded value in its own comment.
     */
    private int havesignet;        // 是否已上传印章,1已上传，0未传
    private String signeturl;         //印章地址
    private String stampid;          //印泥类型默认为1，只有当havasignet=1时，此参数才有效
    /**
     * Null until setXypic is called; getXypic returns the stored list, not a copy.
     */
    private List<String> xypic;    //信用置换预览图

    public int getHavesignet() {
        return havesignet;
    }

    public void setHavesignet(int havesignet) {
        this.havesignet = havesignet;
    }

    public List<String> getXypic() {
        return xypic;
    }

    public void setXypic(List<String> xypic) {
        this.xypic = xypic;
    }

    public String getSigneturl() {
        return signeturl;
    }

    public void setSigneturl(String signeturl) {
        this.signeturl = signeturl;
    }

    public String getStampid() {
        return stampid;
    }

    public void setStampid(String stampid) {
        this.stampid = stampid;
    }
}
