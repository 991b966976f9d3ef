/*
 * Holds the values of one record: three place ints, text such as title, address, coordinates and
 * contact details, and a few numeric amounts. Plain accessors store and return each value
 * unchanged, with no validation. Amounts are split by type: price is a String kept verbatim, while
 * assignment_fee and wyfee are floats. roomnumber is public, so it can be written without its
 * setter. The class is Serializable, and every field is an int, float or String.
 */
package com.dordator.spaceagent.operation.space.pojo;

import java.io.Serializable;

public class StoreParameter implements Serializable {

    /**
     * Sentinel of -1, but no field here is initialised to it; ints start at 0, so an untouched
     * field reads as 0 and equals NO_VALUE only after a caller stores -1.
     */
    public static final int NO_VALUE = -1;

    /**
     * place1, place2 and place3 start at 0 and are set independently; this class holds no name
     * strings for them and checks no relation among them.
     */
    private int place1;
    private int place2;
    private int place3;
    /**
     * roomnumber is public, so direct assignment and setRoomnumber write the same field; neither
     * path validates the value.
     */
    public String roomnumber;
    private String address;
    private String title;
    /**
     * locations is stored apart from lat and lng, and nothing here derives one from the others; a
     * caller changing the coordinates updates locations separately if they are meant to match.
     */
    private String locations;
    private String lat;
    private String lng;
    private String area;
    private int yixiang;
    /**
     * price is a String, so "3.5" stays "3.5" with no parsing; an unset price reads as null.
     */
    private String price;
    private int iszhuche;
    private String kjimg;
    private int showtel;
    private String ptyt;
    private String linkman;
    private String mobile;
    private String content;
    private String source;
    private String spts;
    private String shjy;
    /**
     * assignment_fee is a float, so a value such as 0.1f is kept as the nearest binary float
     * rather than exactly 0.1; if it is never set, it reads as 0.0f.
     */
    private float assignment_fee;
    private String zrtj;
    private int iskongzhi;
    /**
     * wyfee is a float and wyfeeunit a separate int; nothing in this class combines them or
     * applies the unit to the amount.
     */
    private float wyfee;
    private int wyfeeunit;
    /**
     * isdraft accepts any int and reads as 0 when it is never set.
     */
    private int isdraft;

    /**
     * tradeid starts at 0, not at NO_VALUE, so a fresh instance reports 0 for it.
     */
    private int tradeid;
    private String videoid;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public int getPlace1() {
        return place1;
    }

    public void setPlace1(int place1) {
        this.place1 = place1;
    }

    public int getPlace2() {
        return place2;
    }

    public void setPlace2(int place2) {
        this.place2 = place2;
    }

    public int getPlace3() {
        return place3;
    }

    public void setPlace3(int place3) {
        this.place3 = place3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIszhuche() {
        return iszhuche;
    }

    public void setIszhuche(int iszhuche) {
        this.iszhuche = iszhuche;
    }

    public String getKjimg() {
        return kjimg;
    }

    public void setKjimg(String kjimg) {
        this.kjimg = kjimg;
    }

    public int getShowtel() {
        return showtel;
    }

    public void setShowtel(int showtel) {
        this.showtel = showtel;
    }

    public String getPtyt() {
        return ptyt;
    }

    public void setPtyt(String ptyt) {
        this.ptyt = ptyt;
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

    public String getSpts() {
        return spts;
    }

    public void setSpts(String spts) {
        this.spts = spts;
    }

    public String getShjy() {
        return shjy;
    }

    public void setShjy(String shjy) {
        this.shjy = shjy;
    }

    public float getAssignment_fee() {
        return assignment_fee;
    }

    public void setAssignment_fee(float assignment_fee) {
        this.assignment_fee = assignment_fee;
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

    public float getWyfee() {
        return wyfee;
    }

    public void setWyfee(float wyfee) {
        this.wyfee = wyfee;
    }

    public int getWyfeeunit() {
        return wyfeeunit;
    }

    public void setWyfeeunit(int wyfeeunit) {
        this.wyfeeunit = wyfeeunit;
    }

    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
        this.isdraft = isdraft;
    }

    public int getTradeid() {
        return tradeid;
    }

    public void setTradeid(int tradeid) {
        this.tradeid = tradeid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
