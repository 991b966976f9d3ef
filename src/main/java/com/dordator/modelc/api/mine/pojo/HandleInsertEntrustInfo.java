/*
 * Serializable reply to the entrust submission sent by MineApi2.insertEntrust, holding an int
 * handle code, a boolean status, a message text, the id wtid and a phone number. The accessors
 * only read or write, and getStatus returns the boolean under a get name; wtid is a String
 * although the sample value is a bare number.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 提交委托订单后反馈的信息.</p>
 */
public class HandleInsertEntrustInfo implements Serializable {


    /**
     * handleCode : 0
     * status : false
     * info : 发布成功
     * wtid : 28
     */

    private String phone; //电话号码
    private int handleCode;
    private boolean status;  //是否成功获取到数据
    private String info;
    private String wtid;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHandleCode(int handleCode) {
        this.handleCode = handleCode;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public String getPhone() {
        return phone;
    }

    public int getHandleCode() {
        return handleCode;
    }

    public boolean getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getWtid() {
        return wtid;
    }
}
