/*
 * Serializable holder for request fields shared by calls: an edition number, a mobile source
 * marker, a token and a user id, each with a getter and setter. Accessor names differ from field
 * names, so anything reading fields directly sees EditionNumber and mobile_source.
 */
package com.dordator.core.base;

import java.io.Serializable;

public class BaseParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String EditionNumber; // 版本号
    private String mobile_source; // 终端标识
    private String token;
    private String uid;

    public String getEditionNumber() {
        return EditionNumber;
    }

    public void setEditionNumber(String editionNumber) {
        this.EditionNumber = editionNumber;
    }

    public String getMobileSource() {
        return mobile_source;
    }

    public void setMobileSource(String mobileSource) {
        this.mobile_source = mobileSource;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
