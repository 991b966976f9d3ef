package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Request parameter holding thirty-two string fields for a lease record, each null until its
 * setter runs. Every value, including area, price, amount and the percent fields, is kept as text,
 * so any number or date parsing belongs to the caller or the server. Only setProjectid returns the
 * instance. Every other setter returns void, so a chain such as new
 * SetLeaseDataParam().setProjectid(id) cannot continue with a second setter.
 */
public class SetLeaseDataParam extends BaseParam {
    /**
     * projectid and agreement_id are plain strings; nothing here checks that they are set or that
     * they match each other.
     */
    private String projectid;
    private String agreement_id;
    /**
     * The four cus_ fields are stored as given, with no format check on cus_phone.
     */
    private String cus_company;
    private String cus_name;
    private String cus_phone;
    private String cus_hy;
    private String status;
    /**
     * kjs_address, pjtitle, kjid and typeid are independent strings that callers fill as a group.
     */
    private String kjs_address;
    private String pjtitle;
    private String kjid;
    private String typeid;
    /**
     * kjs_user and kjs_user_phone form a name and phone pair; neither setter validates its value.
     */
    private String kjs_user;
    private String kjs_user_phone;
    /**
     * blockname, layer and roomnumber are all strings, so a layer such as "3" is never converted
     * to a number here.
     */
    private String blockname;
    private String layer;
    private String roomnumber;
    /**
     * area, price and priceunit are kept apart; the unit string is never applied to price in this
     * class.
     */
    private String area;
    private String price;
    private String priceunit;
    /**
     * wyfee and wyfeeunit form the same value and unit pairing as price and priceunit.
     */
    private String wyfee;
    private String wyfeeunit;
    /**
     * leases, start_time and end_time are unchecked strings: nothing here compares the two times,
     * so an end before the start is not rejected.
     */
    private String leases;
    private String start_time;
    private String end_time;
    /**
     * amount is a string like the other values, with no link to price or area enforced here.
     */
    private String amount;
    /**
     * kjsuid, wtyxuid and cjuid each pair with the percent field that follows them. No sum is
     * checked, so, for example, 50, 30 and 30 are accepted as entered.
     */
    private String kjsuid;
    private String kjsPercent;
    private String wtyxuid;
    private String wtyxPercent;
    private String cjuid;
    private String cjPercent;
    /**
     * wtyxid is a separate field from wtyxuid, and each has its own accessors.
     */
    private String wtyxid;

    public String getProjectid() {
        return projectid;
    }

    /**
     * The only fluent setter: it returns this so a builder chain can start from it.
     */
    public SetLeaseDataParam setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public String getAgreement_id() {
        return agreement_id;
    }

    /**
     * Returns void, unlike setProjectid, so it cannot be chained.
     */
    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getCus_company() {
        return cus_company;
    }

    public void setCus_company(String cus_company) {
        this.cus_company = cus_company;
    }

    public String getCus_name() {
        return cus_name;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public String getCus_phone() {
        return cus_phone;
    }

    public void setCus_phone(String cus_phone) {
        this.cus_phone = cus_phone;
    }

    public String getCus_hy() {
        return cus_hy;
    }

    public void setCus_hy(String cus_hy) {
        this.cus_hy = cus_hy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKjs_address() {
        return kjs_address;
    }

    public void setKjs_address(String kjs_address) {
        this.kjs_address = kjs_address;
    }

    public String getPjtitle() {
        return pjtitle;
    }

    public void setPjtitle(String pjtitle) {
        this.pjtitle = pjtitle;
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getKjs_user() {
        return kjs_user;
    }

    public void setKjs_user(String kjs_user) {
        this.kjs_user = kjs_user;
    }

    public String getKjs_user_phone() {
        return kjs_user_phone;
    }

    public void setKjs_user_phone(String kjs_user_phone) {
        this.kjs_user_phone = kjs_user_phone;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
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

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getWyfee() {
        return wyfee;
    }

    public void setWyfee(String wyfee) {
        this.wyfee = wyfee;
    }

    public String getWyfeeunit() {
        return wyfeeunit;
    }

    public void setWyfeeunit(String wyfeeunit) {
        this.wyfeeunit = wyfeeunit;
    }

    public String getLeases() {
        return leases;
    }

    public void setLeases(String leases) {
        this.leases = leases;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKjsuid() {
        return kjsuid;
    }

    public void setKjsuid(String kjsuid) {
        this.kjsuid = kjsuid;
    }

    public String getKjsPercent() {
        return kjsPercent;
    }

    public void setKjsPercent(String kjsPercent) {
        this.kjsPercent = kjsPercent;
    }

    public String getWtyxuid() {
        return wtyxuid;
    }

    public void setWtyxuid(String wtyxuid) {
        this.wtyxuid = wtyxuid;
    }

    public String getWtyxPercent() {
        return wtyxPercent;
    }

    public void setWtyxPercent(String wtyxPercent) {
        this.wtyxPercent = wtyxPercent;
    }

    public String getCjuid() {
        return cjuid;
    }

    public void setCjuid(String cjuid) {
        this.cjuid = cjuid;
    }

    public String getCjPercent() {
        return cjPercent;
    }

    public void setCjPercent(String cjPercent) {
        this.cjPercent = cjPercent;
    }

    public String getWtyxid() {
        return wtyxid;
    }

    public void setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
    }
}
