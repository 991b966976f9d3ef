package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目 --- 我的报表Param
 */
public class CrmChartParam extends BaseParam {
    /**
     * The meaning depends on the period: for a week, 0 is this week and -1 is last week; -3 and -6
     * mean three months and six months; a month is 1 to 12; for half years, 1 and 2 are the first
     * and second half. The value 1 is therefore ambiguous without the period.
     */
    private int datetype;//周  0 本周，-1 上周 -3 三个月 -6 半年   月 1-12 季度 1 上半年 2 下半年
    private String brokerid;//用户id
    /**
     * "crm" means personal and "qiyu" means enterprise.
     */
    private String findrange;//群体范围 crm：个人 qiyu：企业

    public int getDatetype() {
        return datetype;
    }

    /**
     * 周  0 本周，-1 上周 -3 三个月 -6 半年   月 1-12 季度 1 上半年 2 下半年
     */
    public CrmChartParam setDatetype(int datetype) {
        this.datetype = datetype;
        return this;
    }

    public String getBrokerid() {
        return brokerid;
    }

    /**
     * 用户id
     */
    public CrmChartParam setBrokerid(String brokerid) {
        this.brokerid = brokerid;
        return this;
    }

    public String getFindrange() {
        return findrange;
    }

    /**
     * 群体范围 crm：个人 qiyu：企业
     */
    public CrmChartParam setFindrange(String findrange) {
        this.findrange = findrange;
        return this;
    }
}
