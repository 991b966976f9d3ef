package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

class AuctionFragment$5 implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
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
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure wraps the arguments so the aspect decides whether onClickBody runs.
            aspect.aroundSingleClick(new AuctionFragment5Invoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", AuctionFragment$5.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$5", "android.view.View", "v", "", "void"), 215);
    }

    /**
     * Opens the help page URL stored under "auctionHelp"; an empty string is passed when none is
     * stored.
     */
    static final void onClickBody(AuctionFragment$5 listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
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
