/*
 * Request parameter holding one int, rwdeid, which is 0 until setRwdeid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 任务跟踪
 */
public class MissionParam extends BaseParam {
    private int rwdeid;

    public int getRwdeid() {
        return rwdeid;
    }

    public void setRwdeid(int rwdeid) {
        this.rwdeid = rwdeid;
    }
}
