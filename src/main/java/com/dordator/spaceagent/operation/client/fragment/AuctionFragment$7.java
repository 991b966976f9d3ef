package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import com.dordator.bus.OkBus;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;

/**
 * Click handler for the header button, wrapped in SingleClickAspect like the help image.
 */
class AuctionFragment$7 implements View.OnClickListener {
    private static org.aspectj.lang.JoinPoint.StaticPart staticPart = null;
    final AuctionFragment fragment;

    static {
        preClinit();
    }

    AuctionFragment$7(AuctionFragment auctionFragment) {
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
            aspect.aroundSingleClick(new AuctionFragment7Invoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AuctionFragment.java", AuctionFragment$7.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.client.fragment.AuctionFragment$7", "android.view.View", "v", "", "void"), 390);
    }

    /**
     * Posts sticky event 190 for another screen to handle; this class does nothing further.
     */
    static final void onClickBody(AuctionFragment$7 listener, View v, org.aspectj.lang.JoinPoint joinPoint) {
        OkBus.getInstance().onStickyEvent(190);
    }

    /**
     * Rethrows checked throwables from the aspect call as they are.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
