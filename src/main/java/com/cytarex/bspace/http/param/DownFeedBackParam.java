/*
 * Exposes public page and pagesize ints, both zero until callers assign them.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 客户端与房源端接口意见反馈Param
 */
public class DownFeedBackParam extends BaseParam {
    public int page;
    public int pagesize;
}
