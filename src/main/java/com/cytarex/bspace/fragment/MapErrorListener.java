/*
 * Logs a failed request for the selectable areas on the intent map. mapAreas and the markers on
 * the map stay as they were.
 */
package com.cytarex.bspace.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 意向地图选区请求失败（DeliverIntentFragment）：标注保持不变，只记日志（与 EditDeliverIntentFragment 一样不提示）。
 */
class MapErrorListener implements Response.ErrorListener {
    private final DeliverIntentFragment fragment;

    MapErrorListener(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The log uses the fragment's TAG constant so entries group with the fragment's other
        // logs.
        MessageUtils.logInfoWithTag(DeliverIntentFragment.TAG, "意向地图选区异常" + error.getMessage());
    }
}
