/*
 * Public agreement_id, amount and channel strings that the caller sets directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：在线支付提交的请求参数
 */
public class OnLinePaymentSubmitParam extends BaseParam{
    public String agreement_id;
    public String amount;
    public String channel;
}
