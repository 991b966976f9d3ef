/*
 * Groups nine separate lists of ConditionKeyValue, one per condition kind such as area, prices,
 * decorate, station, brand and feature. Each list is set and read on its own through a plain
 * setter and getter, with no order of calls required and no checks.
 */
package com.dordator.modelc.api.home.pojo;

import com.dordator.core.datamodel.ConditionKeyValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if ConditionKeyValue is Serializable too;
 * otherwise a non-empty list makes it throw NotSerializableException.
 */
public class SpaceSearchCondition implements Serializable {
    private ArrayList<ConditionKeyValue> area;
    private ArrayList<ConditionKeyValue> zuPrice;
    private ArrayList<ConditionKeyValue> shouPrice;
    private ArrayList<ConditionKeyValue> decorate;
    private ArrayList<ConditionKeyValue> peoples;
    private ArrayList<ConditionKeyValue> price;
    private ArrayList<ConditionKeyValue> station;
    private ArrayList<ConditionKeyValue> brand;
    private ArrayList<ConditionKeyValue> feature;

    /**
     * Returns the stored ArrayList itself, so changes made by a caller show up in this object. It
     * is null if setArea was never called.
     */
    public ArrayList<ConditionKeyValue> getArea() {
        return area;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list are seen
     * here too.
     */
    public void setArea(ArrayList<ConditionKeyValue> area) {
        this.area = area;
    }

    public ArrayList<ConditionKeyValue> getZuPrice() {
        return zuPrice;
    }

    public void setZuPrice(ArrayList<ConditionKeyValue> zuPrice) {
        this.zuPrice = zuPrice;
    }

    public ArrayList<ConditionKeyValue> getShouPrice() {
        return shouPrice;
    }

    public void setShouPrice(ArrayList<ConditionKeyValue> shouPrice) {
        this.shouPrice = shouPrice;
    }

    public ArrayList<ConditionKeyValue> getDecorate() {
        return decorate;
    }

    public void setDecorate(ArrayList<ConditionKeyValue> decorate) {
        this.decorate = decorate;
    }

    public ArrayList<ConditionKeyValue> getPeoples() {
        return peoples;
    }

    public void setPeoples(ArrayList<ConditionKeyValue> peoples) {
        this.peoples = peoples;
    }

    public ArrayList<ConditionKeyValue> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<ConditionKeyValue> price) {
        this.price = price;
    }

    public ArrayList<ConditionKeyValue> getStation() {
        return station;
    }

    public void setStation(ArrayList<ConditionKeyValue> station) {
        this.station = station;
    }

    public ArrayList<ConditionKeyValue> getBrand() {
        return brand;
    }

    public void setBrand(ArrayList<ConditionKeyValue> brand) {
        this.brand = brand;
    }

    public ArrayList<ConditionKeyValue> getFeature() {
        return feature;
    }

    public void setFeature(ArrayList<ConditionKeyValue> feature) {
        this.feature = feature;
    }
}
