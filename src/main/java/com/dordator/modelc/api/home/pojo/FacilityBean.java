/*
 * Serializable facility record whose id, name, image string and status are bound to JSON keys
 * through Gson annotations, plus two int fields without annotations.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacilityBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("status")
    private int status;

    /**
     * These two fields carry no annotation, so Gson maps them by field name, and renaming either
     * changes the JSON key it reads.
     */
    private int notShowImage;
    private int showImage;

    public int getNotShowImage() {
        return notShowImage;
    }

    public void setNotShowImage(int notShowImage) {
        this.notShowImage = notShowImage;
    }

    public int getShowImage() {
        return showImage;
    }

    public void setShowImage(int showImage) {
        this.showImage = showImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
