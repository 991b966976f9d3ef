package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 支付宝支付结果回传
 */
public class AliReturnForAppResult extends BaseResult {
}
