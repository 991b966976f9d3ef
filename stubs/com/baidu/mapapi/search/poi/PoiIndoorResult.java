/*
 * Stand-in for the Baidu Map SDK's PoiIndoorResult (the SDK is not served by any registry): the
 * answer of an indoor search, a listener parameter; the stand-in makes no indoor searches.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
