/*
 * Exposes contractid, stampid and dkid as public strings that callers set directly, with no
 * accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：预览成交确认物业签字盖章请求的接口参数
 */
public class LookConfirmProertySubmitParam extends BaseParam{
    public String contractid ;
    public String stampid ;
    public String dkid ;


}
