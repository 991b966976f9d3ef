/*
 * Stand-in for the Baidu Map SDK's SuggestionSearchOption (the SDK is not served by any
 * registry): the typed keyword and city SuggestionSearch looks up.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption() {
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
