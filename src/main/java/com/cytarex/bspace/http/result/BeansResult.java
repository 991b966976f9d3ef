package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * @describe 打赏结果
 */

public class BeansResult extends BaseResult {
}
