package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 空间资金的请求参数
 *
 */

public class SpaceMoneyParam extends BaseParam {
    /**
     * 页数
     */
    public String page;
    /**
     * 状态： intentUid =>获取意向金空间，cashPledgeUid =>获取已缴纳保证金空间
     */
    public String states;
    /**
     * 每页条数
     */
    public String pagesize;
}
