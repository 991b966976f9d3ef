/*
 * Handles message 100 for DeliverIntentFragment. It clears the fragment's pending flag, then
 * requests the areas for the map's current status. Other message codes are ignored.
 */
package com.cytarex.bspace.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 地图停稳后的延时刷新（DeliverIntentFragment，消息 100）：放开下一次触发，按地图当前状态请求区域。
 * Written from the fragment and the same handler in EditDeliverIntentFragment.
 */
class MapHandler extends Handler {
    private final DeliverIntentFragment fragment;

    MapHandler(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            // pending is cleared even when baiduMap is null, so a later trigger can schedule a new
            // message.
            fragment.pending = false;
            // When the map is gone, the request is skipped.
            if (fragment.baiduMap != null) {
                DeliverIntentFragment.requestAreas(fragment, fragment.baiduMap.getMapStatus());
            }
        }
    }
}
