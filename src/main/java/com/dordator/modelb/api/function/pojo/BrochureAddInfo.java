/*
 * Gson-mapped payload returned by both add and edit, holding only the id string from the server's
 * id key.
 */
package com.dordator.modelb.api.function.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrochureAddInfo implements Serializable{

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
