/*
 * Holds the claim detail for one entrustment as returned by getClaimDetail. It covers request and
 * claim times, commission rate, area values, customer data, rules, state, maximum and claim
 * prices, and the privilege amount. Every field is a String, including prices, rates and times, so
 * callers parse them as needed. Members are plain fields with getters and setters and no logic.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

public class ClaimDetailInfo implements Serializable {

    private String id;
    private String addtime;//申请时间
    private String commissionrate;//佣金率
    private String yxareaName;//范围描述
    /**
     * yxarea and area both carry the same 地区 comment but are separate fields, each with its own
     * accessors. yxareaName holds the matching description.
     */
    private String yxarea;//地区
    private String area;//地区
    private String customerlevel;//客户等级
    private String appointId;
    private String customersource;//申请来源
    private String source;//来源
    private String title;//标题
    private String rule;//拍卖规则
    /**
     * The accessors are getAuctionState and setAuctionState.
     */
    private String auction_state;//拍卖状态
    private String maxprice;// 最高价
    private String enterpriseTypeName;// 企业类型
    /**
     * A String flag, not a boolean. It is read together with privilegeCoin, the amount the claim's
     * privilege needs.
     */
    private String haveprivilege;
    private String yjrz;
    private String requirements;// 委托要求
    private String maxpriceUnit;// 最高价单位
    private String claimprice;// 应标价格
    private String privilegeCoin;// 需要特权的金额
    /**
     * The accessors are getKfAuditTime and setKfAuditTime.
     */
    private String kf_audit_time;// 认领时间
    /**
     * Server time arrives as a String, like audittime, so any difference between the two needs
     * parsing first.
     */
    private String nowlinuxtime;// 服务器端当前时间
    private String audittime;// 商品认领成功的时间
    private String customerid;
    private String typeid;

    /**
     * The getter and setter pairs for these five fields are grouped before the rest, but they work
     * the same way.
     */
    public String getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public void setMaxpriceUnit(String maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public String getClaimprice() {
        return claimprice;
    }

    public void setClaimprice(String claimprice) {
        this.claimprice = claimprice;
    }

    public String getPrivilegeCoin() {
        return privilegeCoin;
    }

    public void setPrivilegeCoin(String privilegeCoin) {
        this.privilegeCoin = privilegeCoin;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public String getNowlinuxtime() {
        return nowlinuxtime;
    }

    public void setNowlinuxtime(String nowlinuxtime) {
        this.nowlinuxtime = nowlinuxtime;
    }


    public void setArea(String area) {
        this.area = area;
    }

    public void setHaveprivilege(String haveprivilege) {
        this.haveprivilege = haveprivilege;
    }

    public void setYjrz(String yjrz) {
        this.yjrz = yjrz;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setAuctionState(String auction_state) {
        this.auction_state = auction_state;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public void setCustomersource(String customersource) {
        this.customersource = customersource;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setCustomerlevel(String customerlevel) {
        this.customerlevel = customerlevel;
    }

    public void setYxarea(String yxarea) {
        this.yxarea = yxarea;
    }

    public void setYxareaName(String yxareaName) {
        this.yxareaName = yxareaName;
    }

    public void setCommissionrate(String commissionrate) {
        this.commissionrate = commissionrate;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKfAuditTime(String kf_audit_time) {
        this.kf_audit_time = kf_audit_time;
    }

    public void setEnterpriseTypeName(String enterpriseTypeName) {
        this.enterpriseTypeName = enterpriseTypeName;
    }


    public String getArea() {
        return area;
    }

    public String getHaveprivilege() {
        return haveprivilege;
    }

    public String getYjrz() {
        return yjrz;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getAuctionState() {
        return auction_state;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public String getCustomersource() {
        return customersource;
    }

    public String getRule() {
        return rule;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }


    public String getAppointId() {
        return appointId;
    }

    public String getCustomerlevel() {
        return customerlevel;
    }

    public String getYxarea() {
        return yxarea;
    }

    public String getYxareaName() {
        return yxareaName;
    }

    public String getCommissionrate() {
        return commissionrate;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getId() {
        return id;
    }

    public String getKfAuditTime() {
        return kf_audit_time;
    }

    public String getEnterpriseTypeName() {
        return enterpriseTypeName;
    }

}
