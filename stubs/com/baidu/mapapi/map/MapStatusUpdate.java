/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate (the SDK is not served by any registry): a
 * change of centre and/or zoom that BaiduMap.setMapStatus/animateMapStatus applies.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** null: keep the current centre. */
    final LatLng target;
    /** NaN: keep the current zoom. */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
