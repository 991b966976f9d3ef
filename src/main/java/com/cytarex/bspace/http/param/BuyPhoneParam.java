/*
 * Holds four private strings, kjid, qyid, projectid and pay_type, each with a plain getter and a
 * void setter on top of the base parameters.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class BuyPhoneParam extends BaseParam {
    private String kjid;
    private String qyid;
    private String projectid;
    private String pay_type;

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getPay_type() {
        return pay_type;
    }

    /**
     * Stores pay_type as given; this class defines no list of accepted values.
     */
    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
