/*
 * Carries one private space id string with plain accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class CallTelParam extends BaseParam {
    private String kjid;//    空间id

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }
}
