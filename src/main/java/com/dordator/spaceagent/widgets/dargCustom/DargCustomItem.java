/*
 * Plain holder with no checks on either field; being Serializable, an item can go into an Intent
 * extra or a Bundle as a whole.
 */
package com.dordator.spaceagent.widgets.dargCustom;

import java.io.Serializable;

/**
 * One cell of the custom grid: its label and the colour ("#rrggbb") its checked state is filled
 * with.
 */
public class DargCustomItem implements Serializable {

    private String name;
    private String color;

    /**
     * Leaves name and color null until the setters fill them.
     */
    public DargCustomItem() {
    }

    public DargCustomItem(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
