/*
 * Holds an enterprise follow-up submission as eight String fields with snake_case names, each read
 * and written through a matching accessor with no conversion or checks. Every value, numbers and
 * coordinates included, therefore stays as text that the caller formats.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 企业 --- 添加跟进请求参数
 */
public class EnterpriseFollowerAddParam extends BaseParam {
    private String enterprise_id;
    private String type;
    private String reason;
    /**
     * type and type_name are set separately, so nothing here keeps them consistent with each
     * other.
     */
    private String type_name;
    private String content;
    private String address;
    /**
     * Both coordinates are Strings, so a pair such as "121.47" and "31.23" is stored exactly as
     * typed, and no parsing or range check happens in this class.
     */
    private String location_x;
    private String location_y;

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }
}
