/*
 * Exposes a public agreement_id field that callers assign directly before use.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 佣金提现---提现记录---提现详情Param
 */
public class CommissionDetailParam extends BaseParam {
    public String agreement_id;//记录id
}
