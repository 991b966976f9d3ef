/*
 * Gson-mapped, Serializable holder for a title, an address and an image string, each bound to the
 * same-named JSON key and read or replaced through plain accessors without checks.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 团单流转 弹窗顶部信息
 */
public class UnionWorkTopInfo implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("address")
    private String  address;

    @SerializedName("image")
    private String  image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
