/*
 * Gson-mapped, Serializable line of an order list, holding the order id, an agreement-type label,
 * a title, an int type with its display name, and the price, quantity and total. Every field is
 * bound to the JSON key named by its @SerializedName and exposed through a plain getter and setter
 * with no validation.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 团单流转订单
 */
public class UnionWorkSubOrderInfo implements Serializable {
    @SerializedName("agreementType")
    private String agreementType; // 标识 订单类型（中文）
    @SerializedName("orderId")
    private String orderId;  // 订单编码  单号
    @SerializedName("title")
    private String title;  // 标题
    @SerializedName("type")
    private int type;  //类型
    @SerializedName("typeName")
    private String typeName;
    /**
     * price and num arrive as Strings while money is a double, so the total is taken as sent and
     * is never recomputed here from price times num.
     */
    @SerializedName("price")
    private String price; // 订单单价（商品单价）
    @SerializedName("num")
    private String  num; // 数量
    @SerializedName("money")
    private double money; //订单总价


    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
