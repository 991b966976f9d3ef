/*
 * Stand-in for the Baidu Map SDK's OverlayOptions (the SDK is not served by any registry): what
 * BaiduMap.addOverlay is given; each kind of options makes its own kind of overlay.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    Bundle extraInfo;

    OverlayOptions() {
    }

    abstract Overlay newOverlay();
}
