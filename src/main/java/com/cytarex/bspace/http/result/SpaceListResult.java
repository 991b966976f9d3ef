/*
 * Holds one page of house list items with a count and a label. count is set separately from body,
 * and nothing keeps it equal to body.size().
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;

public class SpaceListResult extends BaseResult {


    private int count;
    /**
     * No default value, so this stays null until setBody runs; check it before iterating.
     */
    private ArrayList<HouseListResult.HouseListItem> body;
    private String label; // 列表标签

    public int getCount() {
        return count;
    }

    /**
     * Returns this so the call can start a chain.
     */
    public SpaceListResult setCount(int count) {
        this.count = count;
        return this;
    }

    public ArrayList<HouseListResult.HouseListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<HouseListResult.HouseListItem> body) {
        this.body = body;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
