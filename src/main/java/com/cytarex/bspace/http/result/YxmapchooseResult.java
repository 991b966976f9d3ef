/*
 * Holds map areas for choosing a region as three lists of the same MapArea type. spaceinfo and
 * smlist are filled through their setters, and result, being public, is set directly.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 意向地图选区
 */
public class YxmapchooseResult extends BaseResult {
    /**
     * Public with no accessors, unlike the two fields below, so its field name is the JSON key
     * that fills it.
     */
    public List<MapArea> result;
    private List<MapArea> spaceinfo;
    private List<MapArea> smlist;

    public List<MapArea> getSpaceinfo() {
        return spaceinfo;
    }

    public void setSpaceinfo(List<MapArea> spaceinfo) {
        this.spaceinfo = spaceinfo;
    }

    public List<MapArea> getSmlist() {
        return smlist;
    }

    public void setSmlist(List<MapArea> smlist) {
        this.smlist = smlist;
    }

    public static class MapArea implements Serializable {
        private String spaceid;
        private String spacename;
        /**
         * Coordinates stay strings, so a caller placing a marker must parse lat and lng; a missing
         * value leaves them null.
         */
        private String lat;
        private String lng;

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
