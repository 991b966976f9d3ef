/*
 * Bundles one MapData4Info with one MapBubbleInfo; both start null, are set independently, and
 * nothing here links the bubble's projectid to the listing rows.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

public class MapData4Result implements Serializable{

    private MapData4Info mapData4Info;

    private MapBubbleInfo mapBubbleInfo;


    public MapData4Info getMapData4Info() {
        return mapData4Info;
    }

    public void setMapData4Info(MapData4Info mapData4Info) {
        this.mapData4Info = mapData4Info;
    }

    public MapBubbleInfo getMapBubbleInfo() {
        return mapBubbleInfo;
    }

    public void setMapBubbleInfo(MapBubbleInfo mapBubbleInfo) {
        this.mapBubbleInfo = mapBubbleInfo;
    }
}
