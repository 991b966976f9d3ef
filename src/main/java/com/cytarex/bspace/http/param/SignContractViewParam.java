package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 查看协议内容
 */

public class SignContractViewParam extends BaseParam {
    /**
     * 协议id
     */
    public String agreement_id;
}
