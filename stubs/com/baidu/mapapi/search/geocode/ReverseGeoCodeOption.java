/*
 * Stand-in for the Baidu Map SDK's ReverseGeoCodeOption (the SDK is not served by any registry):
 * the point whose address GeoCoder.reverseGeoCode looks up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption() {
    }

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
