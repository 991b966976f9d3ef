/*
 * Stand-in for the Baidu Map SDK's PoiSearch (the SDK is not served by any registry). There is
 * no search server here: every search is taken (returns true) and answered "no result"
 * (RESULT_NOT_FOUND, no places) through the app's listener, on the main thread after the call,
 * as the SDK answers asynchronously. Nothing is answered after destroy().
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNotFound(option != null);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNotFound(option != null);
    }

    private boolean answerNotFound(boolean taken) {
        if (!taken || destroyed) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
