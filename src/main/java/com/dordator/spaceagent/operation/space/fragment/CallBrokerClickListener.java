/*
 * Click listener bound at construction to one fragment and one MapBrokerInfo, so each instance
 * always calls the broker it was built for.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Calls the broker's 400 number. Permission and login aspects run before the dialog opens.
 */
class CallBrokerClickListener implements View.OnClickListener {
    final TabMapFragment fragment;
    final MapBrokerInfo info;

    @Override
    @Permission(permissions = "android.permission.CALL_PHONE", rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    @CheckLogin
    public void onClick(View v) {
        // The analytics event goes out before the dialog opens, so it counts every click that
        // reaches this body, including calls the user then cancels.
        MobclickAgent.onEvent(this.fragment.getActivity(), "051");
        // The shown text and the dialled number come from different fields.
        DialogUtils.createCallConfirmDialog(this.fragment.getActivity(), this.info.getShowTel400(), this.info.getTel400());
    }

    CallBrokerClickListener(TabMapFragment fragment, MapBrokerInfo mapBrokerInfo) {
        this.fragment = fragment;
        this.info = mapBrokerInfo;
    }
}
