/*
 * Click listener that holds only the TabMapFragment and reads its brokerPhone on each click, so
 * every click uses the current value.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.utils.DialogUtils;

/**
 * Opens a call confirm dialog for the broker phone last shown by showBrokerInfo. The phone may be
 * null if none was shown yet.
 */
class BrokerPhoneClickListener implements View.OnClickListener {
    final TabMapFragment fragment;

    BrokerPhoneClickListener(TabMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @CheckLogin
    public void onClick(View v) {
        // One string is used both as the shown text and as the dialled number.
        DialogUtils.createCallConfirmDialog(this.fragment.getActivity(), this.fragment.brokerPhone, this.fragment.brokerPhone);
    }
}
