package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 授信介绍图片
 */
public class CreditIntroducePicResult extends BaseResult {
}
