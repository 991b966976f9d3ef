/*
 * Holds a set of access credential fields parsed from JSON: key id, key secret, security token and
 * expiration. Gson's SerializedName annotations map the capitalised JSON keys onto the fields.
 * Every value, including the expiration, stays a string with no parsing.
 */
package com.dordator.core.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class STSResult implements Serializable {

    /**
     * Each annotation repeats its field name, which keeps the JSON key fixed even if the field is
     * later renamed.
     */
    @SerializedName("AccessKeySecret")
    private String AccessKeySecret;
    @SerializedName("AccessKeyId")
    private String AccessKeyId;
    @SerializedName("Expiration")
    private String Expiration;
    @SerializedName("SecurityToken")
    private String SecurityToken;


    public String getAccessKeySecret() {
        return AccessKeySecret;
    }


    public void setAccessKeySecret(String value) {
        this.AccessKeySecret = value;
    }


    public String getAccessKeyId() {
        return AccessKeyId;
    }


    public void setAccessKeyId(String value) {
        this.AccessKeyId = value;
    }


    public String getExpiration() {
        return Expiration;
    }


    public void setExpiration(String value) {
        this.Expiration = value;
    }


    public String getSecurityToken() {
        return SecurityToken;
    }


    public void setSecurityToken(String value) {
        this.SecurityToken = value;
    }


}
