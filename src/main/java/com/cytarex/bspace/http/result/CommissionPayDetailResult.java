package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * @describe 佣金明细类
 */
public class CommissionPayDetailResult extends BaseResult {
}
