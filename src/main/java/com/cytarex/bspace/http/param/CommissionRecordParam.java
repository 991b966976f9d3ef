/*
 * Exposes public paytype and page int fields, both zero unless callers assign them.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 佣金提现---提现记录Param
 */
public class CommissionRecordParam extends BaseParam {
    public int paytype;//提现记录状态
    public int page;
}
