package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.CheckLoginAspect;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.umeng.analytics.MobclickAgent;

class AuctionFragment$2 implements BaseRecyclerAdapter.OnChildViewClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
    final AuctionFragment fragment;

    static {
        preClinit();
    }

    AuctionFragment$2(AuctionFragment auctionFragment) {
        this.fragment = auctionFragment;
    }

    @Override
    @CheckLogin
    public void onChildViewClickListener(View view, int position) {
        // 经登录校验切面后再执行点击逻辑
        try {
            // The join point carries the boxed position so the aspect can pass the original
            // arguments on to the body.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view, org.aspectj.runtime.internal.Conversions.intObject(position));
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            Object[] args = {this, view, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            aspect.aroundCheckLogin(new AuctionFragment2Invoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows checked throwables from the aspect without declaring or wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", AuctionFragment$2.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildViewClickListener", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$2", "android.view.View:int", "view:position", "", "void"), 166);
    }

    /**
     * Runs after the login check: result "1" opens the appointee's broker detail; anything else
     * logs an event and opens the auction detail.
     */
    static final void onChildViewClickBody(AuctionFragment$2 listener, View view, int position, org.aspectj.lang.JoinPoint joinPoint) {
        switch (listener.fragment.auctionList.get(position).getAuctionResults()) {
            case "1":
                ActivityLauncher.openBrokerDetail(listener.fragment.getActivity(), NumberUtils.parseIntSafe(listener.fragment.auctionList.get(position).getAppointId()));
                return;
            default:
                MobclickAgent.onEvent(listener.fragment.getActivity(), "507");
                ActivityLauncher.openAuctionDetail(listener.fragment.getActivity(), listener.fragment.auctionList.get(position).getWtid());
                return;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
