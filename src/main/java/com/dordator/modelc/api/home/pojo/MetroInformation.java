/*
 * Serializable wrapper that pairs a city id with that city's metro lines, which CommonCondition
 * reads to build its metro tab.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地铁信息
 */
public class MetroInformation implements Serializable {

    private int city_id;
    private ArrayList<Metro> metro;

    public int getCityId() {
        return city_id;
    }

    public void setCityId(int cityId) {
        this.city_id = cityId;
    }

    public ArrayList<Metro> getMetro() {
        return metro;
    }

    public void setMetro(ArrayList<Metro> metro) {
        this.metro = metro;
    }

}
