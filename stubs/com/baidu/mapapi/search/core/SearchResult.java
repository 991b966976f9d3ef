/*
 * Stand-in for the Baidu Map SDK's SearchResult (the SDK is not served by any registry): the
 * error code every search result carries. The stand-in POI and suggestion searches always answer
 * RESULT_NOT_FOUND; GeoCoder's reverse geocoding answers from the search server of the setting app.server.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, NETWORK_ERROR
    }

    public ERRORNO error;

    public SearchResult() {
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
