/*
 * Holds two public string identifiers, a space ID and an intention ID, alongside the inherited
 * base fields. Because the fields are public, callers can skip the accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AgreementParam extends BaseParam {
    /**
     * 空间ID
     */
    public String kjid;
    /**
     * 意向ID
     */
    public String wtyxid;

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }
}
