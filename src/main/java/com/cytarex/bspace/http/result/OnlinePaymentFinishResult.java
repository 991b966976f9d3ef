/*
 * Carries one public status string, so callers compare codes as text.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class OnlinePaymentFinishResult extends BaseResult {

    public String status; //status为2：支付结果状态，2：表示未支付  1：支付成功   0：支付失败    3异常

}
