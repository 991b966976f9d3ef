/*
 * Exposes states, crtype and page as public fields; page is 0 until it is assigned.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：我的协议请求参数
 */
public class MyAgreementParam extends BaseParam{
    public String states  ;
    public String crtype  ;
    public int page ;
}
