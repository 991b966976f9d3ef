package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 新增企业联系人
 */
public class LinkManAddResult extends BaseResult {
}
