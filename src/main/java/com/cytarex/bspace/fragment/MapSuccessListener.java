/*
 * Replaces DeliverIntentFragment.mapAreas with the smlist from a successful map-choice answer,
 * then has the fragment redraw its markers.
 */
package com.cytarex.bspace.fragment;

import com.android.volley.Response;
import com.cytarex.bspace.http.result.YxmapchooseResult;

/**
 * 意向地图选区应答（DeliverIntentFragment）：成功时以 smlist 替换区域列表并重画标注。
 * Written from the fragment and the same request in EditDeliverIntentFragment.
 */
class MapSuccessListener implements Response.Listener<YxmapchooseResult> {
    private final DeliverIntentFragment fragment;

    MapSuccessListener(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(YxmapchooseResult response) {
        // A null response, a ret other than 1 or a null smlist changes nothing, so the old markers
        // remain.
        if (response == null) return;
        if (response.getRet() == 1 && response.getSmlist() != null) {
            // The list is replaced, not merged, so areas missing from the new answer disappear
            // from the map once refreshMarkers runs.
            fragment.mapAreas = response.getSmlist();
            fragment.refreshMarkers();
        }
    }
}
