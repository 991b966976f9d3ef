package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 合同第一步 --- 保存租约信息
 */
public class SetLeaseDataResult extends BaseResult {
}
