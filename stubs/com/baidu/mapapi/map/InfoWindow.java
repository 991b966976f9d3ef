/*
 * Stand-in for the Baidu Map SDK's InfoWindow (the SDK is not served by any registry): a view
 * shown over the map at a point. BaiduMap.showInfoWindow puts the view into the map view, so it
 * shows and takes clicks; there is no map under it.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
