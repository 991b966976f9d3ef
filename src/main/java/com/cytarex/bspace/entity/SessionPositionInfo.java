/*
 * Keeps the current city in one lazily created instance, and its districts and subway lines in two
 * static lists shared by the whole process. getInstance creates the instance on its first call.
 * clearCache resets the city id, the centre and both lists without replacing the instance, so
 * references held elsewhere stay valid.
 */
package com.cytarex.bspace.entity;

import java.util.ArrayList;

/**
 * 当前城市定位信息: the city the app works in (name, id, centre) with its districts and subway lines,
 * as the home tab stores them from the server; one per process.
 */
public class SessionPositionInfo {
    private static SessionPositionInfo instance;
    /**
     * Static and final, so the lists live apart from the instance and exist before getInstance is
     * first called. They are emptied in place rather than replaced, so callers can keep the
     * reference the getters return.
     */
    private static final ArrayList<DisInfo> disInfo = new ArrayList<>();
    private static final ArrayList<SubwayInfo> subwayInfo = new ArrayList<>();

    private String cityName;
    private String cityid;
    private String latitude;
    private String longitude;

    public static synchronized SessionPositionInfo getInstance() {
        if (instance == null) {
            instance = new SessionPositionInfo();
        }
        return instance;
    }

    /** The districts (with their business areas) of the current city. */
    public static ArrayList<DisInfo> getDisInfo() {
        return disInfo;
    }

    /** The subway lines (with their stations) of the current city. */
    public static ArrayList<SubwayInfo> getSubwayInfo() {
        return subwayInfo;
    }

    /** Forgets the city: its id, centre, districts and subway lines (the name chosen stays). */
    public static synchronized void clearCache() {
        // Skips the field reset when no instance exists yet, rather than creating one.
        if (instance != null) {
            instance.cityid = null;
            instance.latitude = null;
            instance.longitude = null;
        }
        disInfo.clear();
        subwayInfo.clear();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
