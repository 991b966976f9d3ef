/*
 * Gathers the property details for the second agreement step: address, project and building names,
 * floor and room, owner contact, area, price, and property fee with their units. Every field is a
 * string, including numbers such as area and price, so values are stored without parsing. Setters
 * return this, so a caller can fill the whole object in one chain. agreement_id stays null unless
 * it is set for an edit.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ArgeementStep2param extends BaseParam {
    /**
     * 租铺地址
     */
    private String address;
    /**
     * 物业名称
     */
    private String projectname;
    /**
     * 空间编号
     */
    private String kjid;
    /**
     * 物业类型
     */
    private String typeid;
    /**
     * 业主名字
     */
    private String linkman;
    /**
     * 业主电话
     */
    private String linkmanmobile;
    /**
     * 租铺楼盘
     */
    private String blockname;
    /**
     * 租铺楼层
     */
    private String layer;
    /**
     * 租铺房号
     */
    private String roomnumber;
    /**
     * 租铺面积
     */
    private String area;
    /**
     * 租铺价格
     */
    private String price;
    /**
     * 租铺价格单位 1 单价 2 日租 3 月租
     */
    private String priceunit;
    /**
     * 物业费用
     */
    private String wyfee;
    /**
     * 物业费用单位
     */
    private String wyfeeunit;
    /**
     * 选填 编辑时传此值
     */
    private String agreement_id;

    /**
     * Returns null unless setAgreement_id was called; the field comment asks for it only when
     * editing.
     */
    public String getAgreement_id() {
        return agreement_id;
    }

    public ArgeementStep2param setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ArgeementStep2param setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getProjectname() {
        return projectname;
    }

    public ArgeementStep2param setProjectname(String projectname) {
        this.projectname = projectname;
        return this;
    }

    public String getKjid() {
        return kjid;
    }

    public ArgeementStep2param setKjid(String kjid) {
        this.kjid = kjid;
        return this;
    }

    public String getTypeid() {
        return typeid;
    }

    /**
     * Takes the type as a string, whereas the listing search class holds typeid as an int.
     */
    public ArgeementStep2param setTypeid(String typeid) {
        this.typeid = typeid;
        return this;
    }

    public String getLinkman() {
        return linkman;
    }

    public ArgeementStep2param setLinkman(String linkman) {
        this.linkman = linkman;
        return this;
    }

    public String getLinkmanmobile() {
        return linkmanmobile;
    }

    public ArgeementStep2param setLinkmanmobile(String linkmanmobile) {
        this.linkmanmobile = linkmanmobile;
        return this;
    }

    public String getBlockname() {
        return blockname;
    }

    public ArgeementStep2param setBlockname(String blockname) {
        this.blockname = blockname;
        return this;
    }

    public String getLayer() {
        return layer;
    }

    public ArgeementStep2param setLayer(String layer) {
        this.layer = layer;
        return this;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public ArgeementStep2param setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
        return this;
    }

    public String getArea() {
        return area;
    }

    public ArgeementStep2param setArea(String area) {
        this.area = area;
        return this;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Price and its unit are stored separately. Per the field comment, a price of 5 with priceunit
     * "3" is a monthly rent of 5, while unit "1" makes the same number a unit price.
     */
    public ArgeementStep2param setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getPriceunit() {
        return priceunit;
    }

    /**
     * Accepts any string. Only "1", "2" and "3" are listed in the field comment, and nothing here
     * rejects other values.
     */
    public ArgeementStep2param setPriceunit(String priceunit) {
        this.priceunit = priceunit;
        return this;
    }

    public String getWyfee() {
        return wyfee;
    }

    public ArgeementStep2param setWyfee(String wyfee) {
        this.wyfee = wyfee;
        return this;
    }

    public String getWyfeeunit() {
        return wyfeeunit;
    }

    /**
     * Unlike priceunit, this unit has no code list, and the value is stored exactly as passed.
     */
    public ArgeementStep2param setWyfeeunit(String wyfeeunit) {
        this.wyfeeunit = wyfeeunit;
        return this;
    }
}
