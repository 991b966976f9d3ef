/*
 * Holds one recommended space as plain get/set state: an id, a name, litpic, an area and a price
 * each paired with its own unit string, a project name, and a nested PlaceBean with two place
 * names. Nothing is computed or checked. Each getter returns what its setter last stored: null for
 * an unset String and 0 for the unset id.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

/**
 * 空间详情页的推荐空间 (/index/Space/recommendSpace/).
 */
public class RecommendSpaceInfo implements Serializable {

    private int spaceId;
    private String spaceName;
    private String litpic;
    /**
     * PlaceBean must itself stay Serializable, because Java serialization of this object walks
     * into the place field and would throw NotSerializableException on a value that is not
     * serializable.
     */
    private PlaceBean place;
    private String area;
    private String areaUnit;
    private String projectName;
    /**
     * Price and area are kept as text beside their units, so a value like "3.5" reaches callers
     * exactly as stored, with no parsing or arithmetic here.
     */
    private String price;
    private String priceUnit;

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public PlaceBean getPlace() {
        return place;
    }

    public void setPlace(PlaceBean place) {
        this.place = place;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public static class PlaceBean implements Serializable {
        private String place2Name;
        private String place3Name;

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

    }
}
