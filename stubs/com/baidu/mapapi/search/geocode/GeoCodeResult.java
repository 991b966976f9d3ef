/*
 * Stand-in for the Baidu Map SDK's GeoCodeResult (the SDK is not served by any registry): the
 * answer of an address-to-point search, a listener parameter; the app asks for none.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
