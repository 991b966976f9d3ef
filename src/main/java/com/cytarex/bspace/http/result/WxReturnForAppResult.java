package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 微信支付结果回传
 */
public class WxReturnForAppResult extends BaseResult {
}
