/*
 * Carries the form values for submitting an entrust request: contact details, price and area
 * limits, enterprise details, state, region, source and the related ids. It extends BaseParam and
 * is Serializable, and it has no logic besides getters, setters and three field initializers. The
 * field notes mark which values are required and which depend on wtSource, but nothing in this
 * class enforces them, so the caller must fill those fields before sending.
 */
package com.dordator.modelc.api.mine;

import com.dordator.core.base.BaseParam;
import com.dordator.modelc.common.CityPrefs;

import java.io.Serializable;

/**
 * wtSource starts at 5 and submitType at 0. cityId is read from CityPrefs.getSelectedCityId()
 * once, when the object is constructed, so a city chosen afterwards is not picked up unless
 * setCityId is called. Every other int field starts at 0, so an unset id and an id of 0 look the
 * same.
 */
public class HandleInsertEntrustParam extends BaseParam implements Serializable{

    /**
     * 委托用户性别 1-男  2-女
     * required
     */
    private int sex;
    /**
     * 最高租金
     * required
     */
    private String maxprice;
    /**
     * 租金最高单位 1-年  2-月
     * 	required
     */
    private int maxpriceUnit;
    /**
     * 最小面积
     */
    private Integer minarea;
    /**
     * 最大面积
     */
    private Integer maxarea;
    /**
     * 企业类型 1-政府事业单位  2-私营企业  3-外资企业
     */
    private int enterpriseType;
    /**
     * 意向入驻
     * required
     */
    private int yjrz;
    /**
     * 企业名称
     * required
     */
    private String enterpriseName;
    /**
     * 委托状态 1-待跟进  2-跟踪中  3-达成成交  4-未达成
     * required
     */
    private int wtState;
    /**
     * 委托区域
     * 	required
     */
    private String selectedAreas;
    /**
     * 委托单id
     */
    private int id;
    /**
     * 委托来源 4-经纪人  5-租客
     * 	required
     */
    private int wtSource = 5;
    /**
     * 租客需求 (委托来源wtSource=5时必填)
     */
    private String requirements;
    /**
     * 委托类型 1-厂  2-店  3-楼  4-地
     * required
     */
    private int typeId;
    /**
     * 城市，默认为当前选择的城市
     * required
     */
    private int cityId = CityPrefs.getSelectedCityId();
    /**
     * 委托空间 (委托来源wtSource=4时必填)
     */
    private int spaceId;
    /**
     * 所属项目 (委托来源wtSource=4时必填)
     */
    private int projectId;
    /**
     * 租客姓名  (委托来源wtSource=4时必填)
     */
    private String realname;
    /**
     * 租客电话  (委托来源wtSource=4时必填)
     */
    private String phone;
    /**
     * 经纪人id  (委托来源wtSource=4时必填)
     */
    private int bid;

    /**
     * 意向类型
     */
    private int yxtype;

    /**
     * 提交类型
     */
    private int submitType = 0;
    /**
     * 委托id
     */
    private int entrustId;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public int getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public void setMaxpriceUnit(int maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    /**
     * minarea and maxarea are Integer, so unlike the int fields they can be null to mean not
     * given; unboxing a null one into an int throws NullPointerException. No check keeps minarea
     * at or below maxarea.
     */
    public Integer getMinarea() {
        return minarea;
    }

    public void setMinarea(Integer minarea) {
        this.minarea = minarea;
    }

    public Integer getMaxarea() {
        return maxarea;
    }

    public void setMaxarea(Integer maxarea) {
        this.maxarea = maxarea;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public int getYjrz() {
        return yjrz;
    }

    public void setYjrz(int yjrz) {
        this.yjrz = yjrz;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getWtState() {
        return wtState;
    }

    public void setWtState(int wtState) {
        this.wtState = wtState;
    }

    public String getSelectedAreas() {
        return selectedAreas;
    }

    public void setSelectedAreas(String selectedAreas) {
        this.selectedAreas = selectedAreas;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 5 unless setWtSource was called. Switching it to 4 does not clear requirements or
     * fill the fields the notes tie to 4, so the caller must set those itself.
     */
    public int getWtSource() {
        return wtSource;
    }

    public void setWtSource(int wtSource) {
        this.wtSource = wtSource;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Returns the value captured at construction, or the last value passed to setCityId.
     */
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getYxtype() {
        return yxtype;
    }

    public void setYxtype(int yxtype) {
        this.yxtype = yxtype;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    /**
     * id and entrustId are separate fields; setting one never changes the other.
     */
    public int getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(int entrustId) {
        this.entrustId = entrustId;
    }
}
