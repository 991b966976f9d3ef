package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 实名认证提示文字
 */
public class GetAttetionTextResult extends BaseResult {
}
