/*
 * Holds one find-a-property search hit whose fields cover both project and space results, so any
 * single hit may leave many of them null or 0. All values except the counters and location are
 * text as sent, and prices come in plain, rent and sale forms, each with its own unit string. The
 * class only stores values; it does no formatting or unit conversion.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 找房搜索结果项 (index/Search/search): a project (type 1) or a space (types 12 and 15).
 */
public class ProjectInfo implements Serializable {

    /**
     * int id; its meaning depends on the hit's type, and absent means 0.
     */
    private int id;
    private String title;
    /**
     * Separate from title, so a hit can carry both its own title and its project's title.
     */
    private String projectTitle;
    /**
     * area, minArea and maxArea are text; compare them numerically only after parsing, because as
     * Strings "90" sorts after "120".
     */
    private String area;
    private String minArea;
    private String maxArea;
    /**
     * lineNumName, metroStationName and distanceInfo are text as sent and may be null when no
     * metro data is present.
     */
    private String lineNumName;
    private String metroStationName;
    private String distanceInfo;
    /**
     * price and truePrice are separate text values, each shown with priceUnit; neither is derived
     * from the other here.
     */
    private String price;
    private String truePrice;
    private String priceUnit;
    /**
     * Rent and sale prices each carry their own unit string, so a rent value must be paired with
     * rentPriceUnit, not priceUnit.
     */
    private String rentPrice;
    private String rentPriceUnit;
    private String sellPrice;
    private String sellPriceUnit;
    /**
     * int flags isEntertained and isNew default to 0 when their keys are missing.
     */
    private int isEntertained;
    /**
     * place2Name and place3Name are level names as text, not ids.
     */
    private String place2Name;
    private String place3Name;
    private int isNew;
    /**
     * litpic is text and is null when absent.
     */
    private String litpic;
    /**
     * Numbers held by position; the list may be null or shorter than expected, so check its size
     * before indexing.
     */
    private List<Double> location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getLineNumName() {
        return lineNumName;
    }

    public void setLineNumName(String lineNumName) {
        this.lineNumName = lineNumName;
    }

    public String getMetroStationName() {
        return metroStationName;
    }

    public void setMetroStationName(String metroStationName) {
        this.metroStationName = metroStationName;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(String distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTruePrice() {
        return truePrice;
    }

    public void setTruePrice(String truePrice) {
        this.truePrice = truePrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getRentPriceUnit() {
        return rentPriceUnit;
    }

    public void setRentPriceUnit(String rentPriceUnit) {
        this.rentPriceUnit = rentPriceUnit;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSellPriceUnit() {
        return sellPriceUnit;
    }

    public void setSellPriceUnit(String sellPriceUnit) {
        this.sellPriceUnit = sellPriceUnit;
    }

    public int getIsEntertained() {
        return isEntertained;
    }

    public void setIsEntertained(int isEntertained) {
        this.isEntertained = isEntertained;
    }

    public String getPlace2Name() {
        return place2Name;
    }

    public void setPlace2Name(String place2Name) {
        this.place2Name = place2Name;
    }

    public String getPlace3Name() {
        return place3Name;
    }

    public void setPlace3Name(String place3Name) {
        this.place3Name = place3Name;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

}
