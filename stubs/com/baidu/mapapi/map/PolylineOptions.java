/*
 * Stand-in for the Baidu Map SDK's PolylineOptions (the SDK is not served by any registry): the
 * fluent description of a line that BaiduMap.addOverlay turns into a Polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private int width;
    private int color;
    private List<LatLng> points;

    public PolylineOptions() {
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline(width, color, points);
    }
}
