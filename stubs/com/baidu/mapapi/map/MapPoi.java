/*
 * Stand-in for the Baidu Map SDK's MapPoi (the SDK is not served by any registry): a place label
 * tapped on the map, the parameter of OnMapClickListener.onMapPoiClick. No map is drawn, so there
 * are no labels to tap and none is ever made.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
