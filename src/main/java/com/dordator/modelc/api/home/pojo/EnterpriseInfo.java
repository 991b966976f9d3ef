/*
 * Serializable holder for a company's name, intro, contact person and phone, industry and a
 * broker's phone number, read and written through getters and setters.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

public class EnterpriseInfo implements Serializable {

    /**
     * Fields use snake_case while accessors use camelCase; Java serialization and field-based
     * mappers go by the field names, so renaming a field changes the key it is stored or parsed
     * under.
     */
    private String enter_name;
    private String intro;
    private String linkperson_name;
    private String linkperson_phone;
    private String industry;
    private String brokerTel;//经纪人电话

    public String getEnterName() {
        return enter_name;
    }

    public void setEnterName(String enterName) {
        this.enter_name = enterName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLinkpersonName() {
        return linkperson_name;
    }

    public void setLinkpersonName(String linkpersonName) {
        this.linkperson_name = linkpersonName;
    }

    public String getLinkpersonPhone() {
        return linkperson_phone;
    }

    public void setLinkpersonPhone(String linkpersonPhone) {
        this.linkperson_phone = linkpersonPhone;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }
}
