/*
 * Serializable metro data: a Metro is a line with id, city id, name, parent id, sort key and
 * coordinates, and its son list holds SonBean stations with the same fields but no children of
 * their own. CommonCondition.buildTabLevels turns each line into a group keyed by its id and
 * metroName, and each station into an item of that group.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 地铁数据
 */
public class Metro implements Serializable {

    private int id;
    private int cityId;
    private String metroName;
    private int fatherId;
    private int sort;
    /**
     * Latitude and longitude are kept as strings, so they must be parsed before any numeric use.
     */
    private String lat;
    private String lng;
    /**
     * Child stations; buildTabLevels iterates this list directly, so it must be non-null for every
     * line passed there, while an empty list yields a group with no stations.
     */
    private List<SonBean> son;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getMetroName() {
        return metroName;
    }

    public void setMetroName(String metroName) {
        this.metroName = metroName;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public List<SonBean> getSon() {
        return son;
    }

    public void setSon(List<SonBean> son) {
        this.son = son;
    }

    /**
     * Station entry; with no son list of its own, the line-to-station hierarchy stops here at two
     * levels.
     */
    public static class SonBean implements Serializable {

        /**
         * id and metroName become the id and name of the station item in buildTabLevels, with id
         * turned into text by String.valueOf.
         */
        private int id;
        private int cityId;
        private String metroName;
        private int fatherId;
        private int sort;
        private String lat;
        private String lng;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getMetroName() {
            return metroName;
        }

        public void setMetroName(String metroName) {
            this.metroName = metroName;
        }

        public int getFatherId() {
            return fatherId;
        }

        public void setFatherId(int fatherId) {
            this.fatherId = fatherId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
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
    }
}
