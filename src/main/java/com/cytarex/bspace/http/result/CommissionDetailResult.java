/*
 * Wraps one commission record in a public, serializable body whose fields are all plain strings,
 * so amounts, ratios and times reach callers as unparsed text.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

public class CommissionDetailResult extends BaseResult {

    public CommissionDetail body;

    public static class CommissionDetail implements Serializable {

        public String amount_money;//成交额（含税）
        public String co_amount;//佣金额

        public String number;//分佣比率
        public String agreement_id;//分佣合同编号
        public String pay_time;//分佣合同支付时间

        public String create_time;//分佣合同创建时间
        public String remarks;//备注

    }
}
