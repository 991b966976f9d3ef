/*
 * Carries the one link URL that comes back after an agreement certification is submitted.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 提交协议认证结果
 */
public class SubmitAgreementCertResult extends BaseResult {

    public String linkUrl;

}
