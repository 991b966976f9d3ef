package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ContractListParam extends BaseParam {

    /**
     * Status codes: -1 pending review, 1 approved, 2 selecting a lease, 3 renewal, 4 expired and
     * not renewed. Defaults to 0, which is not one of them.
     */
    public int status;//状态 -1，待审核，1 通过，2选租中 3 续租 4 到期未续租
}
