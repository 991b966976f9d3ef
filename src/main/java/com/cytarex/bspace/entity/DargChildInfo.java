/*
 * Holds one sub-format as a fixed value: the constructor sets all four fields once, and there are
 * no setters, so any change means building a new object.
 */
package com.cytarex.bspace.entity;

/**
 * 子业态: one sub-format under a business-format icon (its position, id, name and colour).
 */
public class DargChildInfo {
    private int position;
    private String subId;
    private String name;
    private String color;

    public DargChildInfo(int position, String subId, String name, String color) {
        this.position = position;
        this.subId = subId;
        this.name = name;
        this.color = color;
    }

    public String getSubId() {
        return subId;
    }

    public String getName() {
        return name;
    }
}
