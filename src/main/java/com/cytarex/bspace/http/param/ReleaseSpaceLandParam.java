/*
 * Carries the fields of one land-space listing as a flat bean that extends BaseParam. Callers fill
 * it through the setters and read it back through the getters. No method checks, converts or links
 * one field to another, so the order of setter calls does not matter. Every int and float field
 * starts at 0 and every String at null, so a field that is never set is still present with that
 * default.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发布土地空间参数
 */
public class ReleaseSpaceLandParam extends BaseParam {
    /**
     * kjid, zlkjid and ifcopy are plain ints with no range check, and 0 is also what an unset one
     * holds, so 0 cannot be told apart from not set.
     */
    private int kjid;
    private int zlkjid;
    private int ifcopy;
    /**
     * Stored exactly as given; no setter here checks that typeid or projectid refer to anything.
     */
    private int typeid; // 物业id
    private int projectid; // 项目id
    /**
     * cityname, disname and place1 to place3 are independent strings; nothing here joins them into
     * kj_address or keeps them consistent with it.
     */
    private String cityname;
    private String disname;
    private String place1;
    private String place2;
    private String place3;
    /**
     * lat and lng are kept as text, so no parsing or rounding happens here; a value such as "12.5"
     * comes back from the getter exactly as set.
     */
    private String lat;
    private String lng;
    private String kj_address;
    private String source; // 房源来源
    private String title;
    /**
     * area and price are 32-bit floats with about seven significant digits, so a price of
     * 12345678.9 set here reads back as 12345679.0.
     */
    private float area; // 面积
    private float price;
    /**
     * roomnumber is a String, so leading zeros or letters in it are kept.
     */
    private String roomnumber;
    /**
     * tudi_status, iskongzhi, tillkong, tdxz, business and istdz are ints whose allowed values are
     * not checked here; each reads 0 until set.
     */
    private int tudi_status; // 交付状态
    private int iskongzhi;
    private int tillkong;
    private String function; // 功能
    /**
     * linkman and mobile are stored as given, with no format check on the phone number.
     */
    private String linkman; // 发布人
    private String mobile; // 发布人电话
    private String content; // 备注
    private int tdxz; // 土地性质
    private int business;
    private int istdz;
    /**
     * pricepass is held as plain text in this object and returned unchanged by getPricepass.
     */
    private String pricepass; // 密码承揽权限

    public int getKjid() {
        return kjid;
    }

    public void setKjid(int kjid) {
        this.kjid = kjid;
    }

    public int getZlkjid() {
        return zlkjid;
    }

    public void setZlkjid(int zlkjid) {
        this.zlkjid = zlkjid;
    }

    public int getIfcopy() {
        return ifcopy;
    }

    public void setIfcopy(int ifcopy) {
        this.ifcopy = ifcopy;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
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

    public String getKj_address() {
        return kj_address;
    }

    public void setKj_address(String kj_address) {
        this.kj_address = kj_address;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public int getTudi_status() {
        return tudi_status;
    }

    public void setTudi_status(int tudi_status) {
        this.tudi_status = tudi_status;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public int getTillkong() {
        return tillkong;
    }

    public void setTillkong(int tillkong) {
        this.tillkong = tillkong;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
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

    public int getTdxz() {
        return tdxz;
    }

    public void setTdxz(int tdxz) {
        this.tdxz = tdxz;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getIstdz() {
        return istdz;
    }

    public void setIstdz(int istdz) {
        this.istdz = istdz;
    }

    public String getPricepass() {
        return pricepass;
    }

    public void setPricepass(String pricepass) {
        this.pricepass = pricepass;
    }
}
