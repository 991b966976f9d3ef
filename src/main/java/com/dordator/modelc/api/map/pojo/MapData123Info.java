/*
 * Describes one map item: id, grade and type, name, url and jump, position data held in three
 * forms (lat and lng strings, a locations string and a location list), and a nested
 * Stats_infoEntity of five counts. All members are plain holders. Setters store what they receive
 * without copies or checks, so a list passed to setLocation stays shared with the caller.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;
import java.util.List;

public class MapData123Info implements Serializable{

    /**
     * Null until setStatsInfo is called, and getStatsInfo returns it unchanged, so callers reading
     * counts must check for null first.
     */
    private Stats_infoEntity stats_info;
    private String jump;
    private String lng;
    private int type;
    private String url;
    /**
     * An int here, whereas the rows in MapData4Info keep space_count as a String, so moving values
     * between the two needs a conversion.
     */
    private int space_count;
    private String up_info;
    private int grade;
    private String name;
    /**
     * locations and location are stored separately and neither setter updates the other, so the
     * two can disagree.
     */
    private String locations;
    private List<String> location;
    private int id;
    /**
     * The field is spelled r_id while its accessors are getRId and setRId, so code that maps by
     * field name sees r_id.
     */
    private int r_id;
    private String lat;
    private int city_id;


    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }


    public void setStatsInfo(Stats_infoEntity stats_info) {
        this.stats_info = stats_info;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSpaceCount(int space_count) {
        this.space_count = space_count;
    }

    public void setUpInfo(String up_info) {
        this.up_info = up_info;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public void setLocation(List<String> location) {
        this.location = location;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRId(int r_id) {
        this.r_id = r_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setCityId(int city_id) {
        this.city_id = city_id;
    }


    public Stats_infoEntity getStatsInfo() {
        return stats_info;
    }

    public String getLng() {
        return lng;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getSpaceCount() {
        return space_count;
    }

    public String getUpInfo() {
        return up_info;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public String getLocations() {
        return locations;
    }

    public List<String> getLocation() {
        return location;
    }

    public int getId() {
        return id;
    }

    public int getRId() {
        return r_id;
    }

    public String getLat() {
        return lat;
    }

    public int getCityId() {
        return city_id;
    }

    /**
     * An inner class, so each instance holds a reference to its enclosing MapData123Info and must
     * be created through one; Java serialization of it also writes that outer object.
     */
    public class Stats_infoEntity implements Serializable{
        /**
         * The five counts start at 0, so a count that was never set cannot be told apart from a
         * real zero.
         */
        private int officeCount;
        private int landCount;
        private int factoryCount;
        private int shopCount;
        private int storeCount;

        public void setOfficeCount(int officeCount) {
            this.officeCount = officeCount;
        }

        public void setLandCount(int landCount) {
            this.landCount = landCount;
        }

        public void setFactoryCount(int factoryCount) {
            this.factoryCount = factoryCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public void setStoreCount(int storeCount) {
            this.storeCount = storeCount;
        }

        public int getOfficeCount() {
            return officeCount;
        }

        public int getLandCount() {
            return landCount;
        }

        public int getFactoryCount() {
            return factoryCount;
        }

        public int getShopCount() {
            return shopCount;
        }

        public int getStoreCount() {
            return storeCount;
        }
    }
}
