/*
 * Holds one fee line as a money string plus a date split into separate year, month and day ints.
 * Unlike the other results here, it extends no base class and is not Serializable.
 */
package com.cytarex.bspace.http.result;

/**
 * 合同费用明细一行: 付款日期与金额
 */
public class AddFeeResult {
    private String money;
    private int year;
    private int month;
    private int day;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
