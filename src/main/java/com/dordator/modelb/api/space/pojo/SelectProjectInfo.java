/*
 * Holds one project search hit; the fields take the JSON keys as their own names, which is why
 * is_entertained keeps its underscore and lowercase form.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 楼盘搜索结果: id, title, and is_entertained (1 = exclusive agency, cannot be picked).
 */
public class SelectProjectInfo implements Serializable {

    private int id;
    private String title;
    /**
     * int with a default of 0 when the key is missing, which differs from the value 1 that marks
     * the case noted above.
     */
    private int is_entertained;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_entertained() {
        return is_entertained;
    }

    public void setIs_entertained(int is_entertained) {
        this.is_entertained = is_entertained;
    }

}
