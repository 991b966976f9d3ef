/*
 * Carries a flat record of text and integer values as a mutable bean: each private field has a
 * getter and setter that store and return it unchanged, with no validation, trimming or
 * conversion. Values such as coordinates, area, price and layer height are held as Strings, so
 * they pass through exactly as given, while the remaining values are ints. The class implements
 * Serializable, and every field is an int or a String, so an instance serializes whole.
 */
package com.dordator.spaceagent.operation.space.pojo;

import java.io.Serializable;

public class IndustryParameter implements Serializable {

    /**
     * Sentinel of -1, but no field in this class is initialised to it: int fields start at 0. A
     * getter therefore returns NO_VALUE only after a caller has stored -1, and a field that was
     * never set reads as 0, not as NO_VALUE.
     */
    public static final int NO_VALUE = -1;

    private int cyyid;
    private String roomnumber;
    private String kjimg;
    private String place;
    private String address;
    /**
     * locations is a String kept separately from lat and lng, and nothing here derives one from
     * the others. A caller that changes lat or lng must also update locations if the two are meant
     * to agree.
     */
    private String locations;
    private String title;
    private String area;
    private String videoid;

    /**
     * The plantid accessors come before the field's declaration further down; Java resolves
     * members regardless of order, so moving them changes nothing.
     */
    public int getPlantid() {
        return plantid;
    }

    public void setPlantid(int plantid) {
        this.plantid = plantid;
    }

    private int plantid;
    private int maxPower;
    private int iszhuche;
    private int cfStructure;
    private int isElectricity;
    private int yixiang;
    /**
     * price is held as text, so "12.50" stays "12.50" with no parsing or rounding; if it is never
     * set, it reads as null rather than an empty string.
     */
    private String price;
    private String linkman;
    private String mobile;
    private String content;
    private String source;

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    private int showtel;
    /**
     * isdraft accepts any int; the setter does not restrict it to particular values, and if it is
     * never set it reads as 0.
     */
    private int isdraft;

    /**
     * lat and lng are Strings with no parsing or range check, so any text, including an empty
     * string, is stored as given.
     */
    private String lat;
    private String lng;
    private int layers;

    public String getLayerheight() {
        return layerheight;
    }

    public void setLayerheight(String layerheight) {
        this.layerheight = layerheight;
    }

    /**
     * layerheight is a String while layers is an int, so no arithmetic connects the two here; each
     * is set and read on its own.
     */
    private String layerheight;
    private int tillkong;
    private int iscqz;

    /**
     * function is an ordinary String field with plain accessors; setFunction stores the reference
     * as given.
     */
    private String function;

    public int getCyyid() {
        return cyyid;
    }

    public void setCyyid(int cyyid) {
        this.cyyid = cyyid;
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

    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
        this.isdraft = isdraft;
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

    public int getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }

    public int getCfStructure() {
        return cfStructure;
    }

    public void setCfStructure(int cfStructure) {
        this.cfStructure = cfStructure;
    }

    public int getIsElectricity() {
        return isElectricity;
    }

    public void setIsElectricity(int isElectricity) {
        this.isElectricity = isElectricity;
    }

    public int getTillkong() {
        return tillkong;
    }

    public void setTillkong(int tillkong) {
        this.tillkong = tillkong;
    }

    public int getIscqz() {
        return iscqz;
    }

    public void setIscqz(int iscqz) {
        this.iscqz = iscqz;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
