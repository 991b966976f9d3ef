/*
 * Collects the form values for entering a factory or warehouse space: location (city, district,
 * three place levels, coordinates, address), listing terms (intent, area, price and unit, room
 * number), building traits (structure, floors, height, power), and contact and draft fields. Every
 * value is kept exactly as set. Numeric-looking values such as area, price and layers are Strings
 * here, while flags such as iskongzhi and iscqz are ints.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 录入厂房 / 仓库空间参数
 */
public class LookSpaceIndustryParam extends BaseParam {
    /**
     * typeid is an int but projectid is a String, so the two ids are supplied in different forms.
     */
    private int typeid; // 物业id
    private String projectid; // 项目id
    private String cityname;
    private String disname;
    /**
     * place1 to place3 are three separate Strings set independently; nothing here keeps them
     * consistent with cityname and disname.
     */
    private String place1;
    private String place2;
    private String place3;
    /**
     * Latitude and longitude stay as text, so a value such as "31.2304" is stored with all its
     * digits and with no parse or range check.
     */
    private String lat;
    private String lng;
    private String kj_address;
    private String source; // 房源来源
    private String title;
    /**
     * An int with no range check; unset, it reads 0, and this class defines no meaning for 0.
     */
    private int yixiang;
    /**
     * area and price are Strings, so "1200.5" keeps its exact decimal text;
     * ReleaseSpaceIndustryParam holds the same values as float, so such text must be parsed before
     * it can be set there.
     */
    private String area;
    private String price;
    private String roomnumber;
    /**
     * This is a String here but an int in ReleaseSpaceIndustryParam, so moving a value between the
     * two needs a conversion, for example "2" to 2.
     */
    private String priceunit; // 价格单位
    private String cf_structure; // 结构
    /**
     * iskongzhi and tillkong are separate ints with no rule linking them here; both read 0 when
     * unset.
     */
    private int iskongzhi;
    private int tillkong;
    private String function; // 功能
    private String linkman; // 发布人
    private String mobile; // 发布人电话
    private String content; // 备注
    /**
     * ifdraft is a String while the other yes/no fields here are ints, so it is passed as text.
     */
    private String ifdraft;
    private int iscqz; // 是否有产权证
    private int is_electricity; // 是否通电
    /**
     * most_powerful is an int, so it cannot hold a fractional amount; a caller starting from 12.5
     * must round or truncate it before calling the setter.
     */
    private int most_powerful; // 最大用电量
    /**
     * layers and layerheight are Strings here, whereas ReleaseSpaceIndustryParam keeps them as int
     * and float.
     */
    private String layers; // 楼层
    private String layerheight; // 层高
    /**
     * An unset needauth reads 0, because it is a primitive int.
     */
    private int needauth; // 是否需要认证
    private String pricepass; // 密码承揽权限

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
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

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCf_structure() {
        return cf_structure;
    }

    public void setCf_structure(String cf_structure) {
        this.cf_structure = cf_structure;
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

    public String getIfdraft() {
        return ifdraft;
    }

    public void setIfdraft(String ifdraft) {
        this.ifdraft = ifdraft;
    }

    public int getIscqz() {
        return iscqz;
    }

    public void setIscqz(int iscqz) {
        this.iscqz = iscqz;
    }

    public int getIs_electricity() {
        return is_electricity;
    }

    public void setIs_electricity(int is_electricity) {
        this.is_electricity = is_electricity;
    }

    public int getMost_powerful() {
        return most_powerful;
    }

    public void setMost_powerful(int most_powerful) {
        this.most_powerful = most_powerful;
    }

    public String getLayers() {
        return layers;
    }

    public void setLayers(String layers) {
        this.layers = layers;
    }

    public String getLayerheight() {
        return layerheight;
    }

    public void setLayerheight(String layerheight) {
        this.layerheight = layerheight;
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
