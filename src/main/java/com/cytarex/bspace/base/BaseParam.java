/*
 * Plain bean of four session strings, each null until its setter runs; nothing here checks or
 * formats them.
 */
package com.cytarex.bspace.base;

import java.io.Serializable;

/**
 * 请求参数基类: ApiRequest 发送前填入会话字段 (uid, token, mobile_source, EditionNumber),
 * 子类加上各接口自己的字段; fastjson 按 getter 把整个对象写成 JSON.
 */
public class BaseParam implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String token;
    private String mobile_source; // 终端标识
    private String EditionNumber; // 版本号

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

    public String getMobile_source() {
        return mobile_source;
    }

    public void setMobile_source(String mobile_source) {
        this.mobile_source = mobile_source;
    }

    public String getEditionNumber() {
        return EditionNumber;
    }

    /**
     * The parameter is lower-case, but it writes the upper-case field that getEditionNumber
     * returns.
     */
    public void setEditionNumber(String editionNumber) {
        this.EditionNumber = editionNumber;
    }
}
