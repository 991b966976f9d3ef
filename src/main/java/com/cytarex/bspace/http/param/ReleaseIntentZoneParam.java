/*
 * Follows the shape of ReleaseIntentParam but for business-park space. It drops the lease/sale
 * type and the price unit, and adds a demand type plus two coded option ints, while keeping the
 * area range, a maximum rent and a validity period. All values pass straight through getters and
 * setters without validation; ints default to 0 and the area bounds to empty strings.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 园区求租求购意向参数
 *
 */
public class ReleaseIntentZoneParam extends BaseParam {
    //详情接口id
    private int yxid;
    //单位名称
    private String companyname;
    //房源类型id projecttype = 0写字楼，商 ,projecttype = 1商业 ,projecttype = 2住宅
    private int typeid;
    //行业 {"companyprotypedata":{"type_0":"优选房源","type_1":"一般房源"}}
    private int qyindustry;
    //需求类型
    private int business;
    //图、地、主
    private int tdxz;
    //统、返、租、半年付、季付、一次付
    private int istdz;
    //区域
    private String yxarea;
    //需求面积
    private String minarea = "";
    /**
     * Starts as "" like minarea, so unset bounds read as empty strings; no ordering between the
     * two bounds is enforced.
     */
    private String maxarea = "";
    //最高租金
    private float maxprice;
    //意向入驻或出售期限 {"yjrz":{"data0":"无意向","data1":"当前","data2":"1个月","data3":"2个月","data4":"3个月","data5":"6个月","data6":"1年以下","data7":"1年以上"}}
    private int yjrz;
    //联系人
    private String linkman;
    //联系电话
    private String mobile;
    //参考条件
    private String requirements;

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

    public int getQyindustry() {
        return qyindustry;
    }

    public void setQyindustry(int qyindustry) {
        this.qyindustry = qyindustry;
    }

    /**
     * Demand type code; 0 until set.
     */
    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    /**
     * A coded option int that stays 0 unless set and is not checked against any list.
     */
    public int getTdxz() {
        return tdxz;
    }

    public void setTdxz(int tdxz) {
        this.tdxz = tdxz;
    }

    public int getIstdz() {
        return istdz;
    }

    /**
     * A single int, so it holds one choice from the options the field comment lists.
     */
    public void setIstdz(int istdz) {
        this.istdz = istdz;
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

    public float getMaxprice() {
        return maxprice;
    }

    /**
     * The maximum rent, as a float that reads 0.0 when unset; this class has no unit field to go
     * with it.
     */
    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public int getYjrz() {
        return yjrz;
    }

    /**
     * Any int is stored; the field comment's table has keys data0 to data7.
     */
    public void setYjrz(int yjrz) {
        this.yjrz = yjrz;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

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
