/*
 * Collects the details of an offline payment submission as strings: number, bank name, bank
 * account, amount, remarks and agreement_id. Every setter returns this, so the whole form can be
 * filled in one chain, for example new OfflinePayParam().setAmount(a).setBankname(b). No setter
 * checks its input, so empty or null values are kept as given.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：线下支付提交请求参数
 */
public class OfflinePayParam extends BaseParam{
    private String number ;
    private String bankname  ;
    private String bankaccount ;
    /**
     * amount is stored as a string, and no numeric check is done here.
     */
    private String amount  ;
    private String marks  ;
    private String agreement_id ;

    public String getAgreement_id() {
        return agreement_id;
    }

    public OfflinePayParam setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public OfflinePayParam setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getBankname() {
        return bankname;
    }

    public OfflinePayParam setBankname(String bankname) {
        this.bankname = bankname;
        return this;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public OfflinePayParam setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public OfflinePayParam setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getMarks() {
        return marks;
    }

    public OfflinePayParam setMarks(String marks) {
        this.marks = marks;
        return this;
    }
}
