/*
 * Carries only the server's result code for a refresh request, kept as a String, so it must be
 * compared with equals rather than ==.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 刷新空间的结果; code "1" means the free refresh is used up and a paid one is offered.
 */
public class RenovateSpaceInfo implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
