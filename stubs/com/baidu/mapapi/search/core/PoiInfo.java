/*
 * Stand-in for the Baidu Map SDK's PoiInfo (the SDK is not served by any registry): one place of
 * a POI search result; the stand-in searches find nothing, so none is made.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
