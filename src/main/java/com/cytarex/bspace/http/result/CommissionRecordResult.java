/*
 * Holds one page of commission records with public paging counters. The list starts empty rather
 * than null, so iterating an unfilled result yields nothing instead of failing.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CommissionRecordResult extends BaseResult {

    public ArrayList<CommissionRecord> body = new ArrayList<>();
    public int count;
    public int page;
    public int pagesize;
    public int pages;

    public static class CommissionRecord implements Serializable {

        public String amount_money;//成交额（含税）
        public String co_amount;//佣金额

        public String number;//分佣比率
        public String agreement_id;//分佣合同编号
        public String pay_time;//分佣合同支付时间
    }
}
