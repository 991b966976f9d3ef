/*
 * Collects many values in a mutable Serializable bean whose accessors store and return fields
 * unchanged, without validation. Three ints, wuyeid, ya and fu, start at -1 (equal to NO_VALUE);
 * every other int starts at 0, commission at 0.0f and every String at null. Because of this, a
 * reader can tell those three apart from a deliberately stored 0. Field types are limited to int,
 * float and String, so the whole object serializes.
 */
package com.dordator.spaceagent.operation.space.pojo;

import java.io.Serializable;

public class ReleaseSpaceParameter implements Serializable {

    /**
     * Matches the initial value of wuyeid, ya and fu. For example, new
     * ReleaseSpaceParameter().getYa() == NO_VALUE is true until setYa is called, whereas getKjid()
     * on a fresh instance returns 0.
     */
    public static final int NO_VALUE = -1;

    /**
     * Starts at -1 rather than the int default of 0, so a stored 0 stays distinguishable from a
     * value that was never set.
     */
    private int wuyeid = -1;
    private String blockname;
    private String layer;
    private String roomnumber;
    private String place;
    private String address;
    private String title;
    private String area;
    private int yixiang;
    /**
     * price is kept as text exactly as given, with no parsing or rounding; commission and
     * commission_price are separate numeric fields and are not derived from it.
     */
    private String price;
    private int iszhuche;
    private int decState;
    private int tillkong;
    /**
     * ya and fu each start at -1 and are set independently; setting one leaves the other at
     * whatever it held, including -1.
     */
    private int ya = -1;
    private int fu = -1;

    /**
     * kjid has no initialiser, so it starts at 0, not at NO_VALUE; code that checks it against
     * NO_VALUE will not see an unset kjid as -1.
     */
    private int kjid;

    private String inccosts;
    /**
     * commission is a float and commission_price an int, and the class computes neither from the
     * other. As a float, setCommission(0.1f) stores the nearest binary float rather than exactly
     * 0.1.
     */
    private float commission;
    private String function;
    private int commission_price;

    private String kjimg;
    private String officeimg;
    private String kjpt;
    /**
     * ground is an int that starts at 0 and accepts any value through its setter.
     */
    private int ground;
    private String videoid;

    private String content;
    private int showtel;
    private String linkman;
    private String mobile;
    private String source;
    /**
     * isdraft accepts any int, with no restriction to particular values, and reads as 0 if it is
     * never set.
     */
    private int isdraft;

    public int getWuyeid() {
        return wuyeid;
    }

    public void setWuyeid(int wuyeid) {
        this.wuyeid = wuyeid;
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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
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

    public int getDecState() {
        return decState;
    }

    public void setDecState(int decState) {
        this.decState = decState;
    }

    public int getTillkong() {
        return tillkong;
    }

    public void setTillkong(int tillkong) {
        this.tillkong = tillkong;
    }

    public String getKjimg() {
        return kjimg;
    }

    public void setKjimg(String kjimg) {
        this.kjimg = kjimg;
    }

    public String getOfficeimg() {
        return officeimg;
    }

    public void setOfficeimg(String officeimg) {
        this.officeimg = officeimg;
    }

    public int getShowtel() {
        return showtel;
    }

    public void setShowtel(int showtel) {
        this.showtel = showtel;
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

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getKjpt() {
        return kjpt;
    }

    public void setKjpt(String kjpt) {
        this.kjpt = kjpt;
    }

    public int getGround() {
        return ground;
    }

    public void setGround(int ground) {
        this.ground = ground;
    }

    public float getCommission() {
        return commission;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public int getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(int commission_price) {
        this.commission_price = commission_price;
    }

    public int getYa() {
        return ya;
    }

    public void setYa(int ya) {
        this.ya = ya;
    }

    public int getFu() {
        return fu;
    }

    public void setFu(int fu) {
        this.fu = fu;
    }

    public String getInccosts() {
        return inccosts;
    }

    public void setInccosts(String inccosts) {
        this.inccosts = inccosts;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
        this.isdraft = isdraft;
    }

    public int getKjid() {
        return kjid;
    }

    public void setKjid(int kjid) {
        this.kjid = kjid;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
