/*
 * Six public string fields, set directly, carrying agreement, payer, payee, stamp and space ids
 * plus the total commission.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 签约第三步
 */

public class SignContractSubmit1Param extends BaseParam {
    public String agreement_id;//:协议id;
    public String payuid;//:付款方uid;
    public String recuid;//:收款方uid;
    public String yjamount;//:总佣金;(注释:也就是付款方的付款金额)
    public String stampid;//:盖章方id;
    public String kjid;//:空间id;
}
