/*
 * Stand-in for the Baidu Map SDK's Overlay (the SDK is not served by any registry): something
 * added to a BaiduMap (marker, circle, polygon, line). It keeps its extra bundle and leaves the
 * map's overlay list on remove(). Nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
