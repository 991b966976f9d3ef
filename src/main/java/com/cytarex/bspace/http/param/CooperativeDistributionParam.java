/*
 * Collects fifteen string fields describing an intention: price, validity flag, area range,
 * property types, and enterprise and contact data. Each field has one plain getter and one void
 * setter. Every value stays a string, so prices, areas and flag codes are never parsed or
 * range-checked in this class. The class also implements Serializable, so instances can pass
 * through Java serialization.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.io.Serializable;

/**
 * 合作房源配置Param
 */
public class CooperativeDistributionParam extends BaseParam implements Serializable {

    private String startprice;//意向起售价 ,元平/月
    private String ifwuxiao;//委托有效期标记 0：有效 1：失效
    private String wtid;//委托标识 修改传入，添加由20开始累计
    private String yjrz;//意向认证 0无需审核,1需要审核
    /**
     * Tells how maxprice is read. With unit 1, a maxprice of "80" is a monthly price per square
     * metre; with unit 2, it is a total in ten-thousand yuan. Both fields are set independently,
     * and nothing keeps them consistent.
     */
    private String maxpriceUnit;//最高面积金额单位 1元平/月,2万元总价

    private String maxprice;//最大面积金额

    private String enterpriseType;//企业类型:国有、外资
    private String enterpriseName;//企业名称
    private String yxarea;//意向选址 商圈id
    private String linkmansinfo;//联系人姓名&联系人电话&租客性别&印象
    /**
     * typeid and yxtype each take several values joined by commas, for example "3,5"; the string
     * is stored as built, so callers must avoid stray spaces or separators.
     */
    private String typeid;//所属物业类型id 多个用逗号分隔
    private String yxtype;//物业类型 多个用逗号分隔
    private String minarea;//意向面积
    /**
     * minarea and maxarea together form the area range; nothing checks that the minimum is not
     * above the maximum.
     */
    private String maxarea;//租用面积 区间
    private String requirements;//意向要求

    public String getStartprice() {
        return startprice;
    }

    public void setStartprice(String startprice) {
        this.startprice = startprice;
    }

    public String getIfwuxiao() {
        return ifwuxiao;
    }

    public void setIfwuxiao(String ifwuxiao) {
        this.ifwuxiao = ifwuxiao;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public String getYjrz() {
        return yjrz;
    }

    public void setYjrz(String yjrz) {
        this.yjrz = yjrz;
    }

    public String getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public void setMaxpriceUnit(String maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getYxarea() {
        return yxarea;
    }

    public void setYxarea(String yxarea) {
        this.yxarea = yxarea;
    }

    public String getLinkmansinfo() {
        return linkmansinfo;
    }

    public void setLinkmansinfo(String linkmansinfo) {
        this.linkmansinfo = linkmansinfo;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getYxtype() {
        return yxtype;
    }

    public void setYxtype(String yxtype) {
        this.yxtype = yxtype;
    }

    public String getMinarea() {
        return minarea;
    }

    public void setMinarea(String minarea) {
        this.minarea = minarea;
    }

    public String getMaxarea() {
        return maxarea;
    }

    public void setMaxarea(String maxarea) {
        this.maxarea = maxarea;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

}
