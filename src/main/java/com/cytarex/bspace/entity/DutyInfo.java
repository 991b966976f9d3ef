/*
 * Mutable bean for a duty and its list of sub-duties. It is filled through setters after the empty
 * constructor, and every field stays null until it is set.
 */
package com.cytarex.bspace.entity;

/**
 * 岗位 (a duty with its sub-duties), as the home tab fills it for the filters.
 */
public class DutyInfo {
    private String bid;
    private String name;
    private java.util.ArrayList<DutyTwoInfo> dutyTwoInfos;

    public DutyInfo() {
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so adding to it changes this duty. It is null until
     * setDutyTwoInfos is called.
     */
    public java.util.ArrayList<DutyTwoInfo> getDutyTwoInfos() {
        return dutyTwoInfos;
    }

    public void setDutyTwoInfos(java.util.ArrayList<DutyTwoInfo> dutyTwoInfos) {
        this.dutyTwoInfos = dutyTwoInfos;
    }

    /**
     * 下级岗位
     */
    public static class DutyTwoInfo {
        /**
         * Being a static nested class, it needs no enclosing DutyInfo instance and can be built
         * with new DutyInfo.DutyTwoInfo().
         */
        private String bid;
        private String name;

        public DutyTwoInfo() {
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
