/*
 * Holds a rent-or-buy intent: the requesting company and contact, property type, industry,
 * lease/sale type, area range, reference price with its unit, validity period and preferred area.
 * It is a plain getter/setter bean; coded choices are ints that default to 0, the area bounds are
 * Strings that default to empty, and the price is a float.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 求租/求购意向参数
 *
 */
public class ReleaseIntentParam extends BaseParam {
    //详情接口id
    private int yxid;
    //单位名称
    private String companyname;
    //房源类型id projecttype = 0写字楼，商 ,projecttype = 1商业 ,projecttype = 2住宅
    private int typeid;
    //行业 {"companyprotypedata":{"type_0":"优选房源","type_1":"一般房源"}}
    private int qyindustry;
    //租售类型
    private int zslx;
    //需求面积
    private String minarea = "";
    /**
     * Defaults to "" like minarea, so an unset range reads as two empty strings, not null.
     */
    private String maxarea = "";
    //参考单价
    private float maxprice;
    //单价单位
    private int maxpriceUnit;
    //有效期限 {"yjrz":{"data0":"无意向","data1":"当前","data2":"1个月","data3":"2个月","data4":"3个月","data5":"6个月","data6":"1年以下","data7":"1年以上"}}
    private int yjrz;
    //联系人
    private String linkman;
    //联系电话
    private String mobile;
    //参考条件
    private String requirements;
    //意向区域
    private String yxarea;

    /**
     * The id used by the detail interface; 0 when unset.
     */
    public int getYxid() {
        return yxid;
    }

    public void setYxid(int yxid) {
        this.yxid = yxid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    /**
     * Holds the numeric index of the industry option, for example 1 for the type_1 key in the
     * field comment. Any int is accepted.
     */
    public int getQyindustry() {
        return qyindustry;
    }

    public void setQyindustry(int qyindustry) {
        this.qyindustry = qyindustry;
    }

    public int getZslx() {
        return zslx;
    }

    public void setZslx(int zslx) {
        this.zslx = zslx;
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

    /**
     * Reads 0.0 when never set; the value is read together with maxpriceUnit.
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

    public void setMaxpriceUnit(int maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    /**
     * Any int is accepted. Only 0 through 7 appear as keys in the field comment's table, so 8
     * would be stored but match no entry.
     */
    public int getYjrz() {
        return yjrz;
    }

    public void setYjrz(int yjrz) {
        this.yjrz = yjrz;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * Stored as given, with no phone-number format check.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
