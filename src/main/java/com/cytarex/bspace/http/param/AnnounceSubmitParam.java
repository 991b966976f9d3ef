/*
 * Request parameter that adds one int, actid, to BaseParam; actid is 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AnnounceSubmitParam extends BaseParam {
    private int actid;

    public int getActid() {
        return actid;
    }

    public void setActid(int actid) {
        this.actid = actid;
    }
}
