/*
 * Full record of one order that MineApi2.getOrderDetail delivers inside BaseData. The field names
 * keep the sample's underscore keys while most accessors use camelCase, and every accessor only
 * reads or writes. Money, status and the order number are Strings, counts and ids are ints, and
 * appordertime and systime are longs. contact_mobile and the confirm fields are absent from the
 * sample and stay null unless set.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 订单详情信息.</p>
 */

public class OrderDetailsInfo implements Serializable{


    /**
     * uw_id : 26
     * contact_name : 用户案源中心管理账号~
     * address : 副本
     * money : 1.00
     * station_num : 1
     * id : 113
     * order_time : 2015-06-29 17:41
     * station_type : 工位
     * title : 副本
     * order_id : 20150629174139834
     * status : 1
     */

    private int uw_id;
    private String contact_name;
    private String address;
    /**
     * money is text such as 1.00, which keeps both decimals as sent; sums or comparisons need a
     * parse first.
     */
    private String money;
    private int station_num;
    private String contact_mobile;
    /**
     * id is an int record number, a separate identifier from the String order_id below.
     */
    private int id;
    private String order_time;
    private String station_type;
    private String title;
    /**
     * A 17-digit order number like the sample's would overflow int, whose maximum has 10 digits;
     * as a String it stays exact.
     */
    private String order_id;
    /**
     * status is text such as 1 in the sample, so compare it with String equals, not as an int.
     */
    private String status;
    /**
     * wait_time is absent from the sample; as an int it reads 0 when the response leaves it out.
     */
    private int wait_time;
    private long appordertime; //是当前订单提交给客服的时间
    private long systime; //当前系统时间
    private String confirm_time; //交付时间
    private String confirm_reason; //拒绝原因

    public void setUwId(int uw_id) {
        this.uw_id = uw_id;
    }

    public void setContactName(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStationNum(int station_num) {
        this.station_num = station_num;
    }

    public void setContactMobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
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

    public void setTitle(String title) {
        this.title = title;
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

    public String getContactName() {
        return contact_name;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public int getStationNum() {
        return station_num;
    }

    public String getContactMobile() {
        return contact_mobile;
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

    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public int getWaitTime() {
        return wait_time;
    }

    public void setWaitTime(int wait_time) {
        this.wait_time = wait_time;
    }

    public String getConfirmTime() {
        return confirm_time;
    }

    public void setConfirmTime(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getConfirmReason() {
        return confirm_reason;
    }

    public void setConfirmReason(String confirm_reason) {
        this.confirm_reason = confirm_reason;
    }

    /**
     * Unlike most accessors here, this one and getSystime keep the field's own spelling; both
     * longs read 0 when absent.
     */
    public long getAppordertime() {
        return appordertime;
    }

    public void setAppordertime(long appordertime) {
        this.appordertime = appordertime;
    }

    public long getSystime() {
        return systime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }
}
