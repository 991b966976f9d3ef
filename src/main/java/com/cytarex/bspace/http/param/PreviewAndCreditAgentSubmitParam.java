/*
 * Public pjid, wtid, stampid and vipuid strings, each null until the caller assigns it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：预览成交确认提交请求的参数
 */
public class PreviewAndCreditAgentSubmitParam extends BaseParam{
    public String pjid ;
    public String wtid ;
    public String stampid ;
    public String vipuid ;
}
