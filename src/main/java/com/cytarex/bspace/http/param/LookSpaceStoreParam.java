/*
 * Collects the form values for entering a shop space: title, intent, lsjy, area, price and unit,
 * location fields, spts, transfer fee, zrtj, vacancy, contact, description, source, draft flag and
 * the auth fields. Each field is a plain value stored and returned unchanged. Only yixiang,
 * iskongzhi and needauth are ints; everything else, numbers included, is a String.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 录入商铺空间参数
 */
public class LookSpaceStoreParam extends BaseParam {
    private String title;
    /**
     * Being an int, yixiang reads 0 on an instance whose setYixiang was never called, and 0 is
     * outside the three codes listed.
     */
    private int yixiang; // 意向 1出租 2出售 3转让
    private String lsjy; // 经营业态id
    private String area;
    /**
     * The price field here is named trueprice, not price as in the industry params, so shared code
     * cannot reach both through one accessor name.
     */
    private String trueprice;
    private String roomnumber;
    private String priceunit; // 租金单位
    /**
     * place1 to place3 are independent Strings; setting the city neither clears nor checks the
     * district or business area, so after a city change the caller must reset all three.
     */
    private String place1; // 所在城市
    private String place2; // 所在区县
    private String place3; // 所在商圈
    /**
     * lat and lng are text and are stored digit for digit; "22.5431" stays "22.5431", with no
     * float rounding.
     */
    private String lat;
    private String lng;
    private String address;
    private String spts;
    /**
     * The fee is a String, so any text, numeric or not, is kept unchecked.
     */
    private String assignmentfee; // 转让费
    private String zrtj; // 有无货物和设备设施
    private int iskongzhi; // 是否空置
    private String linkman;
    private String mobile;
    private String content; // 空间介绍
    private String source; // 房源来源
    /**
     * ifdraft is text while iskongzhi and needauth are ints, so each flag must be set in the form
     * its field declares; unset ints read 0 and the unset String reads null.
     */
    private String ifdraft;
    private int needauth;
    private String pricepass;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public String getLsjy() {
        return lsjy;
    }

    public void setLsjy(String lsjy) {
        this.lsjy = lsjy;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTrueprice() {
        return trueprice;
    }

    public void setTrueprice(String trueprice) {
        this.trueprice = trueprice;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getPlace1() {
        return place1;
    }

    public void setPlace1(String place1) {
        this.place1 = place1;
    }

    public String getPlace2() {
        return place2;
    }

    public void setPlace2(String place2) {
        this.place2 = place2;
    }

    public String getPlace3() {
        return place3;
    }

    public void setPlace3(String place3) {
        this.place3 = place3;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpts() {
        return spts;
    }

    public void setSpts(String spts) {
        this.spts = spts;
    }

    public String getAssignmentfee() {
        return assignmentfee;
    }

    public void setAssignmentfee(String assignmentfee) {
        this.assignmentfee = assignmentfee;
    }

    public String getZrtj() {
        return zrtj;
    }

    public void setZrtj(String zrtj) {
        this.zrtj = zrtj;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIfdraft() {
        return ifdraft;
    }

    public void setIfdraft(String ifdraft) {
        this.ifdraft = ifdraft;
    }

    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }

    public String getPricepass() {
        return pricepass;
    }

    public void setPricepass(String pricepass) {
        this.pricepass = pricepass;
    }
}
