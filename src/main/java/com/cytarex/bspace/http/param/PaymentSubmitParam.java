/*
 * Public space_coin, packageid, amount and channel strings, each null until the caller assigns it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：支付提交操作的请求参数
 */
public class PaymentSubmitParam extends BaseParam{
    public String space_coin ;
    public String packageid ;
    public String amount ;
    public String channel ;

}
