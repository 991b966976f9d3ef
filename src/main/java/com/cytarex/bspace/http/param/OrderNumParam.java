/*
 * Holds price and spaceId strings, and both setters return this so they can be chained when
 * building the request.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * <p>
 * 获取订单号参数
 */

public class OrderNumParam extends BaseParam {
    /**
     * 委托price,kjid 房源的id，typeid 为 委托的类型，代理是1，自由经纪人是伊2，经纪公司是3，
     * 未登入经纪人是4，委托人是5，业主是6，定金意向是7，csq预览是8，成交确认合同是9，居间协议模块是10
     */
    private String price, spaceId;

    public String getSpaceId() {
        return spaceId;
    }

    /**
     * No check is made, so a null or empty spaceId is kept as given.
     */
    public OrderNumParam setSpaceId(String spaceId) {
        this.spaceId = spaceId;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public OrderNumParam setPrice(String price) {
        this.price = price;
        return this;
    }

}
