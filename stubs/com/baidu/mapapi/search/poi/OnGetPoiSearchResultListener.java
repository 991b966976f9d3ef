/*
 * Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (the SDK is not served by any
 * registry): where PoiSearch delivers its answers. The indoor answer has a do-nothing default:
 * one of the app's listeners (SelectMapActivity) does not take it.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
