/*
 * Maps the layerid and layername keys onto camel-case fields through @SerializedName, so the Java
 * names can change freely while the annotation strings must stay as they are.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 楼层 of a block (index/App/getBuildingLayer).
 */
public class SelectLayerInfo implements Serializable {

    /**
     * int, so a response without layerid leaves 0 here.
     */
    @SerializedName("layerid")
    private int layerId;
    @SerializedName("layername")
    private String layerName;

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

}
