/*
 * Stand-in for the Baidu Map SDK's CityInfo (the SDK is not served by any registry): a city where
 * a POI search keyword was found; the stand-in searches find nothing, so none is made.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;
}
