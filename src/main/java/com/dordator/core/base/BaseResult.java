/*
 * Serializable response envelope with an integer code in ret and a text message in msg, plus
 * constants for success, error, failure and default codes. getCode and setCode read and write ret;
 * a code never set reads 0, equal to CODE_DEFAULT.
 */
package com.dordator.core.base;

import java.io.Serializable;

public class BaseResult implements Serializable {
    /**
     * 响应成功：返回1
     */
    public static final int CODE_SUCCESS = 1; //后台返回的成功

    /**
     * 操作错误：返回－1
     */
    public static final int CODE_ERROR = -1;
    /**
     * 操作失败：返回－２
     */
    public static final int CODE_FAILURE = -2;

    public static final int CODE_DEFAULT = 0;

    private static final long serialVersionUID = 1L;

    /**
     * 响应信息
     */
    private String msg;
    /**
     * 响应码
     */
    private int ret;

    @Override
    public String toString() {
        // Example: code 1 and message ok print as BaseResult{ret=1, msg='ok'}.
        return "BaseResult{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                '}';
    }
    public int getCode() {
        return ret;
    }

    public void setCode(int code) {
        this.ret = code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }
}
