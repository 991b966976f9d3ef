/*
 * Holds three private strings for a payment return: a trade number, a status text and a code. The
 * setters return void, so each value is assigned in its own statement rather than in a chain.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 充值  1=成功，2=失败，3=异常
 */
public class AliReturnForAppParam extends BaseParam {
    private String out_trade_no;
    private String status_str;
    private String code;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
