/*
 * Carries one public chargeid string, set directly by the caller.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：支付完成操作的请求参数
 */
public class PaymentFinishParam extends BaseParam{
    public String chargeid ;
}
