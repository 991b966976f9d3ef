/*
 * Serializable set of filter bounds: float minimum and maximum values for price and area, plus two
 * int fields that start at zero. The maximums start at -1 while the minimums start at 0. The class
 * only stores and prints these values and never compares them, so it does not enforce that a
 * minimum is at most its maximum.
 */
package com.cytarex.bspace.entity;

import java.io.Serializable;

public class FilterMap implements Serializable {
    private float price_min = 0;
    private float price_max = -1;
    private float area_min = 0;
    private float area_max = -1;
    private int zs;
    private int business;

    public float getPrice_min() {
        return price_min;
    }

    public void setPrice_min(float price_min) {
        this.price_min = price_min;
    }

    public float getPrice_max() {
        return price_max;
    }

    public void setPrice_max(float price_max) {
        this.price_max = price_max;
    }

    public float getArea_min() {
        return area_min;
    }

    public void setArea_min(float area_min) {
        this.area_min = area_min;
    }

    public float getArea_max() {
        return area_max;
    }

    public void setArea_max(float area_max) {
        this.area_max = area_max;
    }

    public int getZs() {
        return zs;
    }

    public void setZs(int zs) {
        this.zs = zs;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form. For example, a fresh object gives price_min=0.0,
        // price_max=-1.0, area_min=0.0, area_max=-1.0, zs=0, business=0.
        return "FilterMap{" +
                "price_min=" + price_min + ", price_max=" + price_max + ", area_min=" + area_min + ", area_max=" + area_max + ", zs=" + zs + ", business=" + business + '}';
    }

}
