/*
 * Plain bean of the response code and message; ret stays 0 and msg stays null until the parser
 * sets them.
 */
package com.cytarex.bspace.base;

import java.io.Serializable;

/**
 * 响应基类: 解密后的 JSON 是平的, ret/msg 与各接口的字段并列.
 * ret == 1 成功, -10 账号异常 (ApiRequest 处理), 其它值显示 msg.
 */
public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 响应码
     */
    private int ret;
    /**
     * 响应信息
     */
    private String msg;

    /**
     * Returns 0 when the answer carried no ret, which is neither the success code nor the
     * account-error code.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
