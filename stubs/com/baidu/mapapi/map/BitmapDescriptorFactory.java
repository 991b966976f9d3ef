/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (the SDK is not served by any
 * registry): makes marker icons from a drawable resource or from a view.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return view == null ? null : new BitmapDescriptor(0, view);
    }
}
