/*
 * Response carrying status and spacecoin, both as text. Nothing here interprets status, so callers
 * compare its string value themselves.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 支付订单查询
 */
public class PayOrderapiResult extends BaseResult {
    private String status;
    private String spacecoin;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSpacecoin() {
        return spacecoin;
    }

    public void setSpacecoin(String spacecoin) {
        this.spacecoin = spacecoin;
    }
}
