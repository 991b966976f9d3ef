package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

/**
 * Help icon click opens a web page whose address is stored under preference key "taoke".
 */
class ClaimFragment$4 implements View.OnClickListener{
    final ClaimFragment fragment;

    ClaimFragment$4(ClaimFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(fragment.getActivity(), "511");
        // With nothing stored, an empty string is passed to openWebView.
        ActivityLauncher.openWebView(fragment.getActivity(), PreferenceHelper.getString3(fragment.getActivity(), "taoke", ""));
    }
}
