/*
 * Exposes a single public id field that callers assign directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的约看 --- 待认状态的认领详情Param
 */
public class ClaimDetailsParam extends BaseParam {
    public String id;//约看id或委托约看id
}
