/*
 * Summary row of the order list that MineApi2.getOrderList delivers as a list inside BaseData. Its
 * fields are a subset of those in OrderDetailsInfo plus name and mobile, kept under the same
 * underscore names with camelCase accessors, and no accessor checks or converts its value.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 订单列表实体类.</p>
 */

public class OrderListInfo implements Serializable {


    /**
     * uw_id : 26
     * money : 10.00
     * station_num : 10
     * id : 109
     * order_time : 2015-06-19 14:48
     * station_type : 工位
     * order_id : 20150619143836634
     * status : 3
     */

    private int uw_id;
    private String money;
    private int station_num;
    private int id;
    private String order_time;
    private String station_type;
    /**
     * order_id is a String for the same reason as in OrderDetailsInfo: a 17-digit sample value
     * would overflow int.
     */
    private String order_id;
    /**
     * status is text (3 in the sample), so filter rows with String equals rather than numeric
     * checks.
     */
    private String status;
    /**
     * name and mobile are not in the sample; they stay null unless set.
     */
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUwId(int uw_id) {
        this.uw_id = uw_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStationNum(int station_num) {
        this.station_num = station_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderTime(String order_time) {
        this.order_time = order_time;
    }

    public void setStationType(String station_type) {
        this.station_type = station_type;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUwId() {
        return uw_id;
    }

    public String getMoney() {
        return money;
    }

    public int getStationNum() {
        return station_num;
    }

    public int getId() {
        return id;
    }

    public String getOrderTime() {
        return order_time;
    }

    public String getStationType() {
        return station_type;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }
}
