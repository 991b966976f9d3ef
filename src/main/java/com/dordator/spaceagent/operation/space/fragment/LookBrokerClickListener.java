package com.dordator.spaceagent.operation.space.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the info window's view button. It closes the window, logs the event, and opens the
 * broker's detail, or shows a toast when the broker id is empty.
 */
class LookBrokerClickListener implements View.OnClickListener {
    final TabMapFragment fragment;
    final MapBrokerInfo info;

    LookBrokerClickListener(TabMapFragment fragment, MapBrokerInfo mapBrokerInfo) {
        this.fragment = fragment;
        this.info = mapBrokerInfo;
    }

    @Override
    @CheckLogin
    public void onClick(View v) {
        this.fragment.baiduMap.hideInfoWindow();
        MobclickAgent.onEvent(this.fragment.getActivity(), "050");
        if (TextUtils.isEmpty(this.info.getBid())) {
            DialogUtils.showToast(this.fragment.getActivity(), "该顾问异常");
        } else {
            ActivityLauncher.openBrokerDetail(this.fragment.getActivity(), NumberUtils.parseIntSafe(this.info.getBid()));
        }
    }
}
