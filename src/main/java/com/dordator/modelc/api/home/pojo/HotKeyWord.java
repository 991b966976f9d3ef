/*
 * Serializable lists of hot search keywords, one list of strings for each of four space
 * categories: office building, plant, united office and shop.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class HotKeyWord implements Serializable {
    /**
     * Each list stays null until its setter runs or a deserializer fills it, so callers must check
     * before iterating.
     */
    private ArrayList<String> officeBuilding;//写字楼
    private ArrayList<String> plant;//厂房
    private ArrayList<String> unitedOffice;//联合办公
    private ArrayList<String> shop;//商铺

    public ArrayList<String> getOfficeBuilding() {
        return officeBuilding;
    }

    public void setOfficeBuilding(ArrayList<String> officeBuilding) {
        this.officeBuilding = officeBuilding;
    }

    public ArrayList<String> getPlant() {
        return plant;
    }

    public void setPlant(ArrayList<String> plant) {
        this.plant = plant;
    }

    public ArrayList<String> getUnitedOffice() {
        return unitedOffice;
    }

    public void setUnitedOffice(ArrayList<String> unitedOffice) {
        this.unitedOffice = unitedOffice;
    }

    public ArrayList<String> getShop() {
        return shop;
    }

    public void setShop(ArrayList<String> shop) {
        this.shop = shop;
    }
}
