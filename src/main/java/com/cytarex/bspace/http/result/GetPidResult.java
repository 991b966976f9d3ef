/*
 * Models a three-level location tree. The result holds one city id with its lng and lat, and a
 * list of Citydisinfo entries, each with its own id, name and coordinates. Under each Citydisinfo
 * is a list of Dissq entries with the same four kinds of field. Coordinates are kept as Strings,
 * so callers parse them before using them as numbers. Both lists start null and stay null until
 * their setters run, so walking the tree needs a null check at each level.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取城市三级联动数据
 */
public class GetPidResult extends BaseResult {
    /**
     * Fixed at 1L, so a serialized result stays readable across compatible changes to this class's
     * fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Three String fields are declared on one line, and each has its own getter and setter below.
     */
    private String cityid,lng,lat;
    /**
     * Has no initializer, so getCitydisinfo returns null until setCitydisinfo is called.
     */
    private ArrayList<Citydisinfo> citydisinfo;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public ArrayList<Citydisinfo> getCitydisinfo() {
        return citydisinfo;
    }

    public void setCitydisinfo(ArrayList<Citydisinfo> citydisinfo) {
        this.citydisinfo = citydisinfo;
    }

    /**
     * Static nested, so it can be built without an outer instance. It declares no
     * serialVersionUID, so its computed id shifts whenever its fields change.
     */
    public static class Citydisinfo implements Serializable {
        private String disid;
        private String disname;
        private String dislng;
        private String dislat;
        /**
         * Null until setDissq runs, even when this Citydisinfo is itself filled.
         */
        private ArrayList<Dissq> dissq;

        public String getDisid() {
            return disid;
        }

        public void setDisid(String disid) {
            this.disid = disid;
        }

        public String getDisname() {
            return disname;
        }

        public void setDisname(String disname) {
            this.disname = disname;
        }

        public String getDislng() {
            return dislng;
        }

        public void setDislng(String dislng) {
            this.dislng = dislng;
        }

        public String getDislat() {
            return dislat;
        }

        public void setDislat(String dislat) {
            this.dislat = dislat;
        }

        public ArrayList<Dissq> getDissq() {
            return dissq;
        }

        public void setDissq(ArrayList<Dissq> dissq) {
            this.dissq = dissq;
        }

        /**
         * Nested inside Citydisinfo, so code outside names it GetPidResult.Citydisinfo.Dissq. It
         * is Serializable without a serialVersionUID, like its parent.
         */
        public static class Dissq implements Serializable {
            private String sqid;
            private String sqname;
            private String sqlng;
            private String sqlat;

            public String getSqid() {
                return sqid;
            }

            public void setSqid(String sqid) {
                this.sqid = sqid;
            }

            public String getSqname() {
                return sqname;
            }

            public void setSqname(String sqname) {
                this.sqname = sqname;
            }

            public String getSqlng() {
                return sqlng;
            }

            public void setSqlng(String sqlng) {
                this.sqlng = sqlng;
            }

            public String getSqlat() {
                return sqlat;
            }

            public void setSqlat(String sqlat) {
                this.sqlat = sqlat;
            }
        }
    }
}
