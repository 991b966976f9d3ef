/*
 * Holds the child areas returned for one parent area as a list of id/name pairs that Gson fills;
 * the class stores them as given, with no ordering or de-duplication.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 下级区域 (index/City/subordinate).
 */
public class SubordinateResult implements Serializable {

    /**
     * Null when the district key is absent; check before iterating.
     */
    private List<DistrictBean> district;

    public List<DistrictBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictBean> district) {
        this.district = district;
    }

    public static class DistrictBean implements Serializable {
        /**
         * spaceid is an int, so a missing id reads as 0; spacename is its text label.
         */
        private int spaceid;
        private String spacename;

        public int getSpaceid() {
            return spaceid;
        }

        public void setSpaceid(int spaceid) {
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
