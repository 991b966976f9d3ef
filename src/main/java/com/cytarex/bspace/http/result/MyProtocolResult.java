/*
 * Exposes one public String url beside the inherited BaseResult state.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 我的授信协议地址
 */
public class MyProtocolResult extends BaseResult {
    public String url;
}
