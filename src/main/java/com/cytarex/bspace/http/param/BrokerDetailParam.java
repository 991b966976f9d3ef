/*
 * Holds only the broker id bid, kept as a String here, while BrokerListParam carries bid as an
 * int.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 经纪人详情请求参数
 */
public class BrokerDetailParam extends BaseParam {
    private String bid; // 经纪人id

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
