package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.bus.OkBus;
import com.dordator.housing.common.aspect.annotation.SingleClick;

/**
 * Header button posts sticky bus event 190 so a subscriber registered later still receives it.
 */
class ClaimFragment$7 implements View.OnClickListener{
    final ClaimFragment fragment;

    ClaimFragment$7(ClaimFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        OkBus.getInstance().onStickyEvent(190);
    }
}
