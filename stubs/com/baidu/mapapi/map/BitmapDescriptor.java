/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor (the SDK is not served by any registry): the
 * icon of a marker, kept as the drawable resource or the view it was made from. Nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
