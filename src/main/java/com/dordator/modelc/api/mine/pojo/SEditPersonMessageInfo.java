/*
 * Holds person-profile values with only paired setters and getters. The fields use snake-case
 * names while the accessors use camel case, so tools that map by field name and tools that use
 * bean properties see different names.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

public class SEditPersonMessageInfo implements Serializable {

    private String sex;
    /**
     * hy_id is a primitive int, so an unset value reads as 0 rather than null, unlike the String
     * fields beside it.
     */
    private int hy_id;
    private String hy_name;
    private String real_name;
    private String company;
    private String avatar;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHyId(int hy_id) {
        this.hy_id = hy_id;
    }

    public void setHyName(String hy_name) {
        this.hy_name = hy_name;
    }

    public void setRealName(String real_name) {
        this.real_name = real_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public int getHyId() {
        return hy_id;
    }

    public String getHyName() {
        return hy_name;
    }

    public String getRealName() {
        return real_name;
    }

    public String getCompany() {
        return company;
    }

    public String getAvatar() {
        return avatar;
    }
}
