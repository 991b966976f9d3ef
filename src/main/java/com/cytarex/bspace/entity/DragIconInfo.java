/*
 * Carries one icon of the drag grid as a value fixed at construction: there are no setters, so
 * every field keeps exactly what the constructor received.
 */
package com.cytarex.bspace.entity;

/**
 * 业态图标: one business-format icon of the drag grid (its position, name, category, icons and
 * the sub-formats under it).
 */
public class DragIconInfo {
    private int position;
    private String name;
    private int id;
    private int category;
    private String imgs;
    private String selectImgs;
    private Object childList;

    public DragIconInfo(int position, String name, int id, int category, String imgs, String selectImgs, Object childList) {
        this.position = position;
        this.name = name;
        this.id = id;
        this.category = category;
        this.imgs = imgs;
        this.selectImgs = selectImgs;
        this.childList = childList;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * Typed as Object, so callers must cast it to whatever list they stored, and a mismatched type
     * only fails at that cast.
     */
    public Object getChildList() {
        return childList;
    }
}
