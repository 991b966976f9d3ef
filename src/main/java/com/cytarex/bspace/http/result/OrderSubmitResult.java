/*
 * Carries one public int, yuyueid, which reads 0 when never set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class OrderSubmitResult extends BaseResult {

    public int yuyueid;
}
