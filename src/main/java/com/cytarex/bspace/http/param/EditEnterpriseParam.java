/*
 * Carries thirteen string fields for an enterprise's profile, lease terms and contact person, each
 * with a plain getter and a void setter. Nothing is parsed or validated, so phone numbers, lease
 * dates, rent and ids are stored exactly as the caller passes them.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 编辑企业信息Param
 */
public class EditEnterpriseParam extends BaseParam {
    private String intro;//企业介绍
    private String enter_name;//公司名称
    private String company_phone;//公司电话
    private String industryid;//所属行业
    private String file_url;//营业执照
    private String business_zone;//注册地
    /**
     * begintime_zu and endtime_zu are independent strings; no code compares them, so an end before
     * the start is accepted unchanged.
     */
    private String begintime_zu;//租约开始时间
    private String endtime_zu;//租约结束时间
    /**
     * zuprice is a string, so a rent of 3.5 is held as the text "3.5", and any arithmetic needs
     * the caller to parse it first.
     */
    private String zuprice;//租金(元/㎡/月)
    /**
     * business_zone and business_zone_name are set separately; nothing ties a zone value to its
     * name, so when one changes the caller must update the other.
     */
    private String business_zone_name;//商区名字
    private String enterprise_id;//企业id

    /**
     * The two linkperson fields are separate from company_phone, so the contact's phone and the
     * company phone can differ and each must be set on its own.
     */
    private String linkperson_name;//联系人姓名
    private String linkperson_phone;//联系人电话

    public String getLinkperson_name() {
        return linkperson_name;
    }

    public void setLinkperson_name(String linkperson_name) {
        this.linkperson_name = linkperson_name;
    }

    public String getLinkperson_phone() {
        return linkperson_phone;
    }

    public void setLinkperson_phone(String linkperson_phone) {
        this.linkperson_phone = linkperson_phone;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public void setEnter_name(String enter_name) {
        this.enter_name = enter_name;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public String getBusiness_zone() {
        return business_zone;
    }

    public void setBusiness_zone(String business_zone) {
        this.business_zone = business_zone;
    }

    public String getBegintime_zu() {
        return begintime_zu;
    }

    public void setBegintime_zu(String begintime_zu) {
        this.begintime_zu = begintime_zu;
    }

    public String getEndtime_zu() {
        return endtime_zu;
    }

    public void setEndtime_zu(String endtime_zu) {
        this.endtime_zu = endtime_zu;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getZuprice() {
        return zuprice;
    }

    public void setZuprice(String zuprice) {
        this.zuprice = zuprice;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getBusiness_zone_name() {
        return business_zone_name;
    }

    public void setBusiness_zone_name(String business_zone_name) {
        this.business_zone_name = business_zone_name;
    }
}
