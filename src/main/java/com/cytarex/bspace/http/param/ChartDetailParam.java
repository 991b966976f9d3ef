/*
 * Selects a statistics type and a time range as two int codes, which this class stores without
 * checking. An unset field reads 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 销售统计明细请求参数
 */
public class ChartDetailParam extends BaseParam {
    private int managetype; // 统计类型
    private int range; // 时间范围

    public int getManagetype() {
        return managetype;
    }

    public void setManagetype(int managetype) {
        this.managetype = managetype;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
