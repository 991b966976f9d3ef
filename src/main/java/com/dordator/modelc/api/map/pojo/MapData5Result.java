/*
 * Pairs a MapBubbleInfo with a MapData5Info in one Serializable holder, with no logic beyond
 * getters and setters; either part stays null until its setter is called.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

public class MapData5Result implements Serializable {
    private MapBubbleInfo mapBubbleInfo;
    private MapData5Info mapData5Info;

    public MapBubbleInfo getMapBubbleInfo() {
        return mapBubbleInfo;
    }

    public void setMapBubbleInfo(MapBubbleInfo mapBubbleInfo) {
        this.mapBubbleInfo = mapBubbleInfo;
    }

    public MapData5Info getMapData5Info() {
        return mapData5Info;
    }

    public void setMapData5Info(MapData5Info mapData5Info) {
        this.mapData5Info = mapData5Info;
    }
}
