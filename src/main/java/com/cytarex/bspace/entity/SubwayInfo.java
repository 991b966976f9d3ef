/*
 * Serializable record with a line id, a city id, a name and a list of nested Station records.
 * Equality and hashing use only lineid and metroname, so two objects with the same id and name but
 * different cityid values or station lists count as the same element in sets and contains checks.
 * Station keeps its own id, sort value, name and two coordinate strings, all as text, and compares
 * by reference.
 */
package com.cytarex.bspace.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SubwayInfo implements Serializable {
    private String lineid;
    private String cityid;
    private String metroname;
    private ArrayList<Station> stationinfo;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getMetroname() {
        return metroname;
    }

    public void setMetroname(String metroname) {
        this.metroname = metroname;
    }

    public ArrayList<Station> getStationinfo() {
        return stationinfo;
    }

    public void setStationinfo(ArrayList<Station> stationinfo) {
        this.stationinfo = stationinfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // This follows the same scheme as DisInfo: a null field adds 0 and each step multiplies by
        // 31. For example, lineid "1" (hash 49) with a null metroname gives 31*(31*1+49)+0 = 2480.
        result = prime * result + ((lineid == null) ? 0 : lineid.hashCode());
        result = prime * result + ((metroname == null) ? 0 : metroname.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing with getClass means an instance of a subclass never equals a plain SubwayInfo,
        // even with matching fields.
        if (getClass() != obj.getClass())
            return false;
        SubwayInfo other = (SubwayInfo) obj;
        // Two null line ids count as equal, while null against non-null counts as different;
        // metroname is handled the same way below.
        if (lineid == null) {
            if (other.lineid != null)
                return false;
        } else if (!lineid.equals(other.lineid))
            return false;
        if (metroname == null) {
            if (other.metroname != null)
                return false;
        } else if (!metroname.equals(other.metroname))
            return false;
        return true;
    }

    /**
     * Static nested and Serializable, so a SubwayInfo with a populated stationinfo list can be
     * serialized along with its stations.
     */
    public static class Station implements Serializable {
        private String id;
        /**
         * sort is a String, so ordering stations by it compares text rather than numbers, and "10"
         * comes before "2"; this class does no sorting itself.
         */
        private String sort;
        private String stationname;
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStationname() {
            return stationname;
        }

        public void setStationname(String stationname) {
            this.stationname = stationname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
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
