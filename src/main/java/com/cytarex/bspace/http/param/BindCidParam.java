/*
 * Holds a uid, geId, flag, version type and bind error as private strings. It overrides the
 * inherited uid accessors so that they use the field declared here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class BindCidParam extends BaseParam {

    private String uid;
    private String geId;
    private String flag;
    private String versiontype;
    private String bindError;

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * Writes only this class's field, and any uid state the base class keeps is left as it was.
     */
    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGeId() {
        return geId;
    }

    public void setGeId(String geId) {
        this.geId = geId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getBindError() {
        return bindError;
    }

    public void setBindError(String bindError) {
        this.bindError = bindError;
    }
}
