/*
 * Collects the second-step contract fields as strings, plus a list of Payment rows, for one
 * submission. The string fields go through getters and setters, while paymentList and the Payment
 * fields are public and are read and written directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 合同第二步提交参数
 */
public class SetLastParam extends BaseParam {
    private String agreement_id;
    private String trade_id;
    private String address;
    private String amount;
    private String payuid; // 支付人
    private String recuid; // 收款人
    /**
     * status is a String, so compare it with equals, for example "2".equals(getStatus()), not with
     * ==.
     */
    private String status; // 1 暂存 2 提交
    /**
     * paymentList starts null, so a caller must assign a list before adding Payment rows to it.
     */
    public ArrayList<Payment> paymentList;

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayuid() {
        return payuid;
    }

    public void setPayuid(String payuid) {
        this.payuid = payuid;
    }

    public String getRecuid() {
        return recuid;
    }

    public void setRecuid(String recuid) {
        this.recuid = recuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps one payment's price and date as strings, with no parsing or check.
     */
    public static class Payment implements Serializable {
        public String paymentprice;
        public String paymentdate;
    }
}
