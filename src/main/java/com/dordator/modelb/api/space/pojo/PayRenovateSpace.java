/*
 * Carries only the server's result code for a paid refresh, kept as a String, so callers test it
 * with equals, for example "1".equals(getCode()), not ==.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 付费刷新空间的结果; code "1" means the space coin balance is too short.
 */
public class PayRenovateSpace implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
