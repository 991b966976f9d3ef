/*
 * Serializable container grouping four lists: DisInfo entries, SubwayInfo entries, strings in
 * nearbies and Integers in titles. Each setter stores the reference it receives and each getter
 * returns that same reference, so callers share one list. All four fields stay null until set.
 */
package com.cytarex.bspace.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionFilterEntity implements Serializable {

    private ArrayList<DisInfo> disInfos;
    private ArrayList<SubwayInfo> subwayInfos;
    private ArrayList<String> nearbies;
    /**
     * This field is typed as List rather than ArrayList, so whether it serializes depends on the
     * list implementation passed to setTitles.
     */
    private List<Integer> titles;

    public List<Integer> getTitles() {
        return titles;
    }

    public void setTitles(List<Integer> titles) {
        this.titles = titles;
    }

    public ArrayList<DisInfo> getDisInfos() {
        return disInfos;
    }

    public void setDisInfos(ArrayList<DisInfo> disInfos) {
        this.disInfos = disInfos;
    }

    public ArrayList<SubwayInfo> getSubwayInfos() {
        return subwayInfos;
    }

    public void setSubwayInfos(ArrayList<SubwayInfo> subwayInfos) {
        this.subwayInfos = subwayInfos;
    }

    public ArrayList<String> getNearbies() {
        return nearbies;
    }

    public void setNearbies(ArrayList<String> nearbies) {
        this.nearbies = nearbies;
    }


}
