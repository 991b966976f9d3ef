/*
 * Public feedback fields, such as coneten and devicetype, all strings that stay null until the
 * caller assigns them.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：提交反馈
 */
public class PutFeedBackParam extends BaseParam{

    public String coneten  ;
    public String fdtype  ;
    public String devicetype  ;
    public String cityid   ;
    public String version  ;
    public String cid   ;
    public String appversion ;
}
