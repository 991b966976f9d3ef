/*
 * Stand-in for the Baidu Map SDK's SuggestionResult (the SDK is not served by any registry): the
 * places suggested for a typed keyword. The stand-in's answer is "no result": RESULT_NOT_FOUND and
 * no suggestions.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private List<SuggestionInfo> allSuggestions;

    SuggestionResult(ERRORNO error) {
        super(error);
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
