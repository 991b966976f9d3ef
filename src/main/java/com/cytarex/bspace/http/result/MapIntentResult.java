/*
 * Response for map-based rental requests, shaped in two levels: body lists IntentInfo entries,
 * each with place and coordinate Strings and its own list of UnderIntentInfo requests. Every
 * value, prices and counts included, is kept as a String, so callers parse before any arithmetic
 * or comparison. Both nested classes implement Serializable and hold only Strings and an ArrayList
 * of Serializable elements, so an IntentInfo can be serialized whole.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 地图求租的返回
 */
public class MapIntentResult extends BaseResult {
    /**
     * This field has a getter but no setter, so it can be filled only by something that writes
     * private fields directly, such as reflection-based parsing.
     */
    private ArrayList<IntentInfo> body;

    /**
     * Returns the stored list itself rather than a copy, and null if nothing filled the field.
     */
    public ArrayList<IntentInfo> getBody() {
        return body;
    }


    public static class UnderIntentInfo implements Serializable {

        /**
         * Fixing serialVersionUID at 1 keeps the serialized identifier stable when fields are
         * added, so older serialized data is not rejected for a mismatched identifier.
         */
        private static final long serialVersionUID = 1L;

        private String title;
        private String area;
        private String zslx;
        private String bsnum;
        private String typeid;
        private String maxpriceUnit;
        private String tid;
        /**
         * Held as text apart from maxpriceUnit, so a price and its unit travel separately;
         * compared as text, "10" orders before "9".
         */
        private String maxprice;
        private String business;
        private String yxareaname;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBsnum() {
            return bsnum;
        }

        public void setBsnum(String bsnum) {
            this.bsnum = bsnum;
        }

        public String getZslx() {
            return zslx;
        }

        public void setZslx(String zslx) {
            this.zslx = zslx;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getMaxpriceUnit() {
            return maxpriceUnit;
        }

        public void setMaxpriceUnit(String maxpriceUnit) {
            this.maxpriceUnit = maxpriceUnit;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getMaxprice() {
            return maxprice;
        }

        public void setMaxprice(String maxprice) {
            this.maxprice = maxprice;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getYxareaname() {
            return yxareaname;
        }

        public void setYxareaname(String yxareaname) {
            this.yxareaname = yxareaname;
        }
    }

    ;

    public static class IntentInfo implements Serializable {

        /**
         * Same fixed identifier as UnderIntentInfo; serializing this class also writes the nested
         * UnderIntentInfo list.
         */
        private static final long serialVersionUID = 1L;

        private String spaceid;
        private String spacename;
        /**
         * No initializer, so this stays null when no nested entries were filled; check before
         * iterating.
         */
        private ArrayList<UnderIntentInfo> underyxinfo;
        /**
         * Coordinates are text and must be parsed before numeric use; Double.parseDouble throws on
         * null or empty text.
         */
        private String lng;
        private String lat;

        private String yxnum;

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

        public ArrayList<UnderIntentInfo> getUnderyxinfo() {
            return underyxinfo;
        }

        public void setUnderyxinfo(ArrayList<UnderIntentInfo> underyxinfo) {
            this.underyxinfo = underyxinfo;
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

        public String getYxnum() {
            return yxnum;
        }

        public void setYxnum(String yxnum) {
            this.yxnum = yxnum;
        }
    }

    ;
}
