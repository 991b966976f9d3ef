/*
 * Holds out_trade_no, status_str and code strings, and each setter returns this, so new
 * PayOrderapiParam().setOut_trade_no(no).setCode(c) sets them in one chain. The fields are
 * declared below the accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class PayOrderapiParam extends BaseParam{
    private String out_trade_no ;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public PayOrderapiParam setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getStatus_str() {
        return status_str;
    }

    public PayOrderapiParam setStatus_str(String status_str) {
        this.status_str = status_str;
        return this;
    }

    public String getCode() {
        return code;
    }

    public PayOrderapiParam setCode(String code) {
        this.code = code;
        return this;
    }

    private String status_str ;
    private String code  ;
}
