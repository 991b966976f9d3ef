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
class TabMapFragment$5 implements View.OnClickListener {
    final TabMapFragment this$0;
    final MapBrokerInfo val$info;

    @Override
    @Permission(permissions = "android.permission.CALL_PHONE", rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    @CheckLogin
    public void onClick(View v) {
        MobclickAgent.onEvent(this.this$0.getActivity(), "051");
        // The shown text and the dialled number come from different fields.
        DialogUtils.createCallConfirmDialog(this.this$0.getActivity(), this.val$info.getShowTel400(), this.val$info.getTel400());
    }

    TabMapFragment$5(TabMapFragment this$0, MapBrokerInfo mapBrokerInfo) {
        this.this$0 = this$0;
        this.val$info = mapBrokerInfo;
    }
}
