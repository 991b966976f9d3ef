/*
 * Holds one project entry for a request body: project id, kj id and a reason, each stored as text
 * and mapped by SerializedName.
 */
package com.dordator.modelb.api.function.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertiesParam implements Serializable {

    @SerializedName("projectid")
    private String projectid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String value) {
        this.projectid = nullIfEmpty(value);
    }

    @SerializedName("kjid")
    private String kjid;

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String value) {
        this.kjid =nullIfEmpty(value);
    }

    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = nullIfEmpty(value);
    }

    /**
     * TextUtils.isEmpty is true for null or length 0, so "" becomes null while " " is kept; with
     * Gson's default settings, null fields are left out of the output.
     */
    private String nullIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? null : str;
    }
}
