package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 取CRM首页头部数据
 */
public class CrmMeParam extends BaseParam {
}
