/*
 * Lists provinces, each with its own cities, for choosing a location. body holds ProvinceInfo
 * entries, and each ProvinceInfo holds its own CityListInfo list.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市列表
 */
public class CityListResult extends BaseResult {
    /**
     * body is a public field with no accessors, so it is read and written directly, unlike every
     * other member of these types.
     */
    public List<ProvinceInfo> body;

    public static class ProvinceInfo implements Serializable {
        private String spacename;
        private ArrayList<CityListInfo> citylist;

        public String getSpacename() {
            return spacename;
        }

        public void setSpacename(String spacename) {
            this.spacename = spacename;
        }

        public ArrayList<CityListInfo> getCitylist() {
            return citylist;
        }

        public void setCitylist(ArrayList<CityListInfo> citylist) {
            this.citylist = citylist;
        }
    }

    /**
     * A city entry has both spaceid and spacename, while a province has only a name, so only the
     * city level carries an id.
     */
    public static class CityListInfo implements Serializable {
        private String spaceid;
        private String spacename;

        public String getSpaceid() {
            return spaceid;
        }

        public void setSpaceid(String spaceid) {
            this.spaceid = spaceid;
        }

        public String getSpacename() {
            return spacename;
        }

        public void setSpacename(String spacename) {
            this.spacename = spacename;
        }
    }
}
