/*
 * Three public strings, each null until the caller assigns it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class PaymentNewParam extends BaseParam {
    public String buy_typeid ;  //支付订单种类
    public String buy_spacecoin ;   //支付的小钱币类型
    public String pay_type ;    //支付方式

}
