/*
 * Request parameter carrying a string rwdeid, unlike MissionParam, which stores rwdeid as an int.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * crm删除任务参数
 */
public class DeleteJobParam extends BaseParam {

    private String rwdeid;

    public String getRwdeid() {
        return rwdeid;
    }

    public void setRwdeid(String rwdeid) {
        this.rwdeid = rwdeid;
    }
}
