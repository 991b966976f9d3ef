/*
 * Response holding a num value, two amounts and a nested Bankinfo with account details. The
 * amounts are strings, so any arithmetic or comparison between allamount and backamount needs
 * parsing first. Bankinfo implements Serializable, so it can be written through Java serialization
 * on its own.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 线下支付 --- 收款账户与金额
 */
public class PayAgreementShowResult extends BaseResult {
    private String num;
    private String allamount;
    private String backamount;
    /**
     * Null unless set, so copname, bankname or bankaccount can only be read after a null check.
     */
    private Bankinfo bankinfo;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAllamount() {
        return allamount;
    }

    public void setAllamount(String allamount) {
        this.allamount = allamount;
    }

    public String getBackamount() {
        return backamount;
    }

    public void setBackamount(String backamount) {
        this.backamount = backamount;
    }

    public Bankinfo getBankinfo() {
        return bankinfo;
    }

    public void setBankinfo(Bankinfo bankinfo) {
        this.bankinfo = bankinfo;
    }

    /**
     * Three text fields with no checks; any of them may be null.
     */
    public static class Bankinfo implements Serializable {
        private String copname;
        private String bankname;
        private String bankaccount;

        public String getCopname() {
            return copname;
        }

        public void setCopname(String copname) {
            this.copname = copname;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankaccount() {
            return bankaccount;
        }

        public void setBankaccount(String bankaccount) {
            this.bankaccount = bankaccount;
        }
    }
}
