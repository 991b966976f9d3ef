/*
 * Serializable result of the SMS code check that MineApi2.checkSmsCode delivers inside BaseData:
 * three int flags, identity, binding and complete, each with a plain getter and setter and each 0
 * until set.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : CheckSmsInfo.</p>
 * 检查验证码后返回的信息
 */
public class CheckSmsInfo implements Serializable {


    /**
     * identity : 0
     * binding : 0
     * complete : 0
     */

    private int identity;
    private int binding;
    private int complete;

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getIdentity() {
        return identity;
    }

    public int getBinding() {
        return binding;
    }

    public int getComplete() {
        return complete;
    }
}
