/*
 * Exposes one public followid string that callers assign directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 消息中心(解决消息详情接口)
 **/
public class FollowDetailsParam extends BaseParam {
    public String followid;//解决消息id
}
