/*
 * Request parameter holding a single int wyid, which stays 0 unless setWyid is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 新建任务跟进中选择 该楼盘是哪个公盘或渠道的
 */
public class BelongProjectParam extends BaseParam {
    private int wyid;

    public int getWyid() {
        return wyid;
    }

    public void setWyid(int wyid) {
        this.wyid = wyid;
    }
}
