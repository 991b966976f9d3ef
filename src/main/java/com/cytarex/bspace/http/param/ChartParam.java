/*
 * Statistics request bounded by explicit start and end times held as Strings, unlike
 * ChartDetailParam, which uses a single int range.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 销售统计请求参数
 */
public class ChartParam extends BaseParam {
    private int managetype; // 统计类型
    /**
     * No format and no ordering between starttime and endtime are enforced here.
     */
    private String starttime;
    private String endtime;

    public int getManagetype() {
        return managetype;
    }

    public void setManagetype(int managetype) {
        this.managetype = managetype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
