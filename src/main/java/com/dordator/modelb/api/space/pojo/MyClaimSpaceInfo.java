package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 我已认领空间列表项 (/index/brokers/myClaimSpace/).
 */
public class MyClaimSpaceInfo implements Serializable {

    private String pic;
    private String spaceTitle;
    private String areaTrade;
    private String area;
    private String metro;
    private String price;
    private String priceUnit;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpaceTitle() {
        return spaceTitle;
    }

    public void setSpaceTitle(String spaceTitle) {
        this.spaceTitle = spaceTitle;
    }

    public String getAreaTrade() {
        return areaTrade;
    }

    public void setAreaTrade(String areaTrade) {
        this.areaTrade = areaTrade;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

}
