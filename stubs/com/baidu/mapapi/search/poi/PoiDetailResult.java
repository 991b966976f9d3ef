/*
 * Stand-in for the Baidu Map SDK's PoiDetailResult (the SDK is not served by any registry): the
 * answer of a place-detail search, a listener parameter; the stand-in makes no detail searches.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
