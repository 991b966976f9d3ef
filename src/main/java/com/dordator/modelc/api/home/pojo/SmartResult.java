/*
 * Mirrors the nested shape of one smart-search answer: a wrapper object whose data list holds
 * building entries, and beside it a flat list of area entries. Reaching a building takes two
 * steps, getSmartResults() and then getData(), and each step returns null when nothing was set, so
 * callers must check both. Every nested class is Serializable so the whole tree can be serialized
 * in one piece.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 智能搜索结果 (index/Search/smartSearch): buildings under smartResults.data, business areas under areas.
 */
public class SmartResult implements Serializable {

    private SmartResultsBean smartResults;
    private List<AreasBean> areas;

    public SmartResultsBean getSmartResults() {
        return smartResults;
    }

    public void setSmartResults(SmartResultsBean smartResults) {
        this.smartResults = smartResults;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public static class SmartResultsBean implements Serializable {
        /**
         * The list is null until set. An empty list and a missing list are different states, and
         * only a null from the getter shows the missing one.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 小区/楼盘; location is [lng, lat] */
        public static class DataBean implements Serializable {
            private int id;
            private String name;
            private String address;
            /**
             * Coordinates are kept as a two-element list of numbers, so the longitude sits at
             * get(0) and the latitude at get(1). A list shorter than two makes get(1) throw
             * IndexOutOfBoundsException.
             */
            private List<Double> location;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<Double> getLocation() {
                return location;
            }

            public void setLocation(List<Double> location) {
                this.location = location;
            }

        }
    }

    /** 商圈; location is [lng, lat] */
    public static class AreasBean implements Serializable {
        private int id;
        private String name;
        /**
         * count is an int and reads 0 when unset, while code is a String and reads null, so the
         * two absent cases look different.
         */
        private int count;
        private String code;
        private List<Double> location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }

    }
}
