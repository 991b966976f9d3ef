package com.cytarex.bspace.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本次运行的当前城市与位置：城市名（启动页定位或默认城市写入）、城市编号与经纬度（首页取城市信息后写入），
 * 以及该城市的区域列表和地铁线路列表（首页填充，搜索、筛选、地图页读取）。
 */
public class SessionPositionInfo implements Serializable {

    private static SessionPositionInfo myPosition;
    private static ArrayList<DisInfo> disInfos;
    private static ArrayList<SubwayInfo> subwayInfos;

    private String cityName;
    private String cityid;
    private String latitude;
    private String longitude;

    public static SessionPositionInfo getInstance() {
        if (myPosition == null) {
            myPosition = new SessionPositionInfo();
        }
        return myPosition;
    }

    /** 当前城市的区域（含板块）列表，大家共用同一个列表 */
    public static ArrayList<DisInfo> getDisInfo() {
        if (disInfos == null) {
            disInfos = new ArrayList<DisInfo>();
        }
        return disInfos;
    }

    /** 当前城市的地铁线路列表，大家共用同一个列表 */
    public static ArrayList<SubwayInfo> getSubwayInfo() {
        if (subwayInfos == null) {
            subwayInfos = new ArrayList<SubwayInfo>();
        }
        return subwayInfos;
    }

    /** 取城市信息失败时清掉缓存的城市编号、经纬度和区域、地铁列表（城市名保留） */
    public static void clearCache() {
        SessionPositionInfo info = getInstance();
        info.cityid = null;
        info.latitude = null;
        info.longitude = null;
        getDisInfo().clear();
        getSubwayInfo().clear();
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
