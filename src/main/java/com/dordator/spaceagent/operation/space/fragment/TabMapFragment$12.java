package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.utils.DialogUtils;

/**
 * Opens a call confirm dialog for the broker phone last shown by showBrokerInfo. The phone may be
 * null if none was shown yet.
 */
class TabMapFragment$12 implements View.OnClickListener {
    final TabMapFragment this$0;

    TabMapFragment$12(TabMapFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @CheckLogin
    public void onClick(View v) {
        DialogUtils.createCallConfirmDialog(this.this$0.getActivity(), this.this$0.brokerPhone, this.this$0.brokerPhone);
    }
}
