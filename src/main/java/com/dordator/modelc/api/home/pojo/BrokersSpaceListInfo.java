/*
 * Describes one space entry: id, title, send date, area, price and unit, image, place, project
 * name, a discount flag, a nested BrandBean and a list of label strings. Each field has a Gson
 * @SerializedName equal to its field name, which keeps the JSON keys fixed if the Java fields are
 * renamed. All methods are plain getters and setters.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrokersSpaceListInfo implements Serializable{

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("senddate")
    private String senddate;
    @SerializedName("area")
    private String area;
    @SerializedName("yixiang")
    private String yixiang;
    /**
     * area and price are strings, not numbers, so arithmetic or numeric sorting on them needs
     * parsing first. KjBlockBean in BlockSpaceInfo keeps the same kinds of values as double and
     * float.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("litpic")
    private String litpic;
    @SerializedName("place")
    private String place;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("isDiscounts")
    private int isDiscounts;
    @SerializedName("priceUnit")
    private String priceUnit;
    @SerializedName("brand")
    private BrandBean brand;
    /**
     * Null when never set. getLabel returns the stored list itself, not a copy.
     */
    @SerializedName("label")
    private List<String> label;

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public int getIsDiscounts() {
        return isDiscounts;
    }

    public void setIsDiscounts(int isDiscounts) {
        this.isDiscounts = isDiscounts;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }



    /**
     * A non-static inner class, so each BrandBean is tied to an enclosing BrokersSpaceListInfo,
     * and code building one directly must write item.new BrandBean(). Java serialization of a
     * BrandBean also carries that enclosing object.
     */
    public class BrandBean implements Serializable{
        @SerializedName("id")
        private int id;
        @SerializedName("logo")
        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }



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

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYixiang() {
        return yixiang;
    }

    public void setYixiang(String yixiang) {
        this.yixiang = yixiang;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
