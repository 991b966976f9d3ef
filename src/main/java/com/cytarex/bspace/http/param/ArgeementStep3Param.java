/*
 * Holds the tenant side of the third agreement step: tenant name and phone, company and industry.
 * It also holds the entrust and space IDs, which the field comments reserve for a new lease. All
 * values are strings, and setters return this for chaining.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ArgeementStep3Param extends BaseParam {
    /**
     * 承租人姓名
     */
    private String cus_name;
    /**
     * 承租人电话
     */
    private String cus_phone;
    /**
     * 承租公司 新租传此值
     */
    private String cus_company;
    /**
     * 行业 新租传此值
     */
    private String cus_hy;
    /**
     * 委托ID 新租传此值
     */
    private String wtid;
    /**
     * 空间id 新租传此值
     */
    private String kjid;
    /**
     * Stored as a string, like the agreement ID of steps two and four, and set through its own
     * chained setter.
     */
    private String agreement_id;

    public String getKjid() {
        return kjid;
    }

    /**
     * The field comment limits this value to new leases.
     */
    public ArgeementStep3Param setKjid(String kjid) {
        this.kjid = kjid;
        return this;
    }

    public String getAgreement_id() {
        return agreement_id;
    }

    public ArgeementStep3Param setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

    public String getCus_name() {
        return cus_name;
    }

    public ArgeementStep3Param setCus_name(String cus_name) {
        this.cus_name = cus_name;
        return this;
    }

    public String getCus_phone() {
        return cus_phone;
    }

    public ArgeementStep3Param setCus_phone(String cus_phone) {
        this.cus_phone = cus_phone;
        return this;
    }

    public String getCus_company() {
        return cus_company;
    }

    public ArgeementStep3Param setCus_company(String cus_company) {
        this.cus_company = cus_company;
        return this;
    }

    public String getCus_hy() {
        return cus_hy;
    }

    public ArgeementStep3Param setCus_hy(String cus_hy) {
        this.cus_hy = cus_hy;
        return this;
    }

    public String getWtid() {
        return wtid;
    }

    /**
     * Stored unchecked; if it is never set, getWtid returns null.
     */
    public ArgeementStep3Param setWtid(String wtid) {
        this.wtid = wtid;
        return this;
    }
}
