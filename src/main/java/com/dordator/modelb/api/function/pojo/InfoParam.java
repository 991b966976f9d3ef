/*
 * Holds the brochure's text block for a request, using the same keys (cusname, title, subtitle and
 * content) that BrochureSeditInfo reads, so loaded text maps straight across. Unlike
 * PropertiesParam and TripParam, its setters keep empty strings rather than turning them into
 * null.
 */
package com.dordator.modelb.api.function.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoParam implements Serializable {
    @SerializedName("cusname")
    private String cusname;

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("subtitle")
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
