package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

class AuctionFragment$5 implements View.OnClickListener {
    private static org.aspectj.lang.c.b staticPart = null;
    final AuctionFragment fragment;

    static {
        preClinit();
    }

    AuctionFragment$5(AuctionFragment auctionFragment) {
        this.fragment = auctionFragment;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // 经防重复点击切面后再执行点击逻辑
        try {
            org.aspectj.lang.c joinPoint = org.aspectj.b.b.e.a(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure wraps the arguments so the aspect decides whether onClickBody runs.
            aspect.aroundSingleClick(new HelpClickClosure(args).a(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void preClinit() {
        org.aspectj.b.b.e factory = new org.aspectj.b.b.e("AuctionFragment.java", AuctionFragment$5.class);
        staticPart = factory.a("method-execution", factory.a("1", "onClick", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$5", "android.view.View", "v", "", "void"), 215);
    }

    /**
     * Opens the help page URL stored under "auctionHelp"; an empty string is passed when none is
     * stored.
     */
    static final void onClickBody(AuctionFragment$5 listener, View v, org.aspectj.lang.c joinPoint) {
        MobclickAgent.onEvent(listener.fragment.getActivity(), "506");
        ActivityLauncher.openWebView(listener.fragment.getActivity(), PreferenceHelper.getString3(listener.fragment.getActivity(), "auctionHelp", ""));
    }

    /**
     * Passes any throwable through unchanged and unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
