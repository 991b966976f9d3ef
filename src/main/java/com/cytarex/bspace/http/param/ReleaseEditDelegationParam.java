/*
 * A bean of request values for creating or editing a full-process delegation, read and written
 * only through plain getters and setters with no validation or cross-field checks. The area bounds
 * are Strings that start empty, the budget price is a float, and most coded options are ints that
 * stay 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 修改或发布全流程委托参数
 *
 */
public class ReleaseEditDelegationParam extends BaseParam {
    //合同编号
    private String idnumber;
    //所属楼盘
    private String address;
    //是否无效
    private String ifwuxiao;
    //房源id
    private int typeid;
    //需求面积
    private String minarea = "";
    /**
     * Both area bounds start as "" rather than null, so an untouched instance returns empty
     * strings. The minimum is never checked against the maximum, so "200" and "100" are kept
     * exactly as given.
     */
    private String maxarea = "";
    //预算单价
    private float maxprice;
    //单价单位 1元/m²/天 2元/m²/月  3万/m²
    private int maxpriceUnit;
    //意向入驻或售出期限
    private int yjrz;
    //参考或特殊需求
    private String requirements;
    //意向委托区域
    private String yxarea;
    //是否内部意向
    private String ifyx;
    //委托id
    private String wtid;
    //委托人电话
    private String linkmansinfo;
    //企业名称
    private String enterpriseName;
    //委托企业性质
    private int enterpriseType;
    //达成条件  --只有委托才需要传递
    private int yxtype;
    //图定主<br>1=统一<br>2=不统一
    private int tdxz;
    //是否可以图定主 0 否  1 是
    private int istdz;
    //是否上门勘装
    private int iskongzhi;
    //经营业态
    private String jyyt;
    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIfwuxiao() {
        return ifwuxiao;
    }

    public void setIfwuxiao(String ifwuxiao) {
        this.ifwuxiao = ifwuxiao;
    }

    /**
     * 写字楼或商铺ID
     * @return
     */
    public int getTypeid() {
        return typeid;
    }

    /**
     * 写字楼或商铺ID
     * @param typeid
     */
    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getMinarea() {
        return minarea;
    }

    /**
     * The bound is stored as text and is not parsed here, so a value such as "120.5" or a
     * non-numeric string is accepted unchanged.
     */
    public void setMinarea(String minarea) {
        this.minarea = minarea;
    }

    public String getMaxarea() {
        return maxarea;
    }

    public void setMaxarea(String maxarea) {
        this.maxarea = maxarea;
    }

    /**
     * Reads 0.0 when never set; the number is only meaningful together with maxpriceUnit.
     */
    public float getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public int getMaxpriceUnit() {
        return maxpriceUnit;
    }

    /**
     * Stored without a range check; an unset unit stays 0, which is none of the three units listed
     * on the field.
     */
    public void setMaxpriceUnit(int maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public int getYjrz() {
        return yjrz;
    }

    public void setYjrz(int yjrz) {
        this.yjrz = yjrz;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getYxarea() {
        return yxarea;
    }

    public void setYxarea(String yxarea) {
        this.yxarea = yxarea;
    }

    public String getIfyx() {
        return ifyx;
    }

    public void setIfyx(String ifyx) {
        this.ifyx = ifyx;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    /**
     * The delegating person's phone is kept as free text with no format check.
     */
    public String getLinkmansinfo() {
        return linkmansinfo;
    }

    public void setLinkmansinfo(String linkmansinfo) {
        this.linkmansinfo = linkmansinfo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    /**
     * Stays 0 if the caller never sets it, which is the expected case for requests other than
     * delegations, per the field comment.
     */
    public int getYxtype() {
        return yxtype;
    }

    public void setYxtype(int yxtype) {
        this.yxtype = yxtype;
    }

    public int getTdxz() {
        return tdxz;
    }

    /**
     * Any int is accepted, including values other than the 1 and 2 listed on the field.
     */
    public void setTdxz(int tdxz) {
        this.tdxz = tdxz;
    }

    public int getIstdz() {
        return istdz;
    }

    /**
     * The field comment allows only 0 or 1, but the setter does not enforce that.
     */
    public void setIstdz(int istdz) {
        this.istdz = istdz;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public String getJyyt() {
        return jyyt;
    }

    public void setJyyt(String jyyt) {
        this.jyyt = jyyt;
    }
}
