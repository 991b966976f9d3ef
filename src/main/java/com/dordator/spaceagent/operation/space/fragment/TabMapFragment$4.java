package com.dordator.spaceagent.operation.space.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the info window's view button. It closes the window, logs the event, and shows a toast
 * only when the broker id is empty.
 */
class TabMapFragment$4 implements View.OnClickListener {
    final TabMapFragment this$0;
    final MapBrokerInfo val$info;

    TabMapFragment$4(TabMapFragment this$0, MapBrokerInfo mapBrokerInfo) {
        this.this$0 = this$0;
        this.val$info = mapBrokerInfo;
    }

    @Override
    @CheckLogin
    public void onClick(View v) {
        this.this$0.baiduMap.hideInfoWindow();
        MobclickAgent.onEvent(this.this$0.getActivity(), "050");
        // Nothing else happens for a valid broker id.
        if (TextUtils.isEmpty(this.val$info.getBid())) {
            DialogUtils.showToast(this.this$0.getActivity(), "该顾问异常");
        }
    }
}
