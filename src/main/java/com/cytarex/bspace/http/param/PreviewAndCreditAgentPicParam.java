/*
 * Public pjid and wtid strings, each null until the caller assigns it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：预览成交确认保存房源合同签字盖章请求的参数
 */
public class PreviewAndCreditAgentPicParam extends BaseParam{
    public String pjid ;
    public String wtid ;
}
