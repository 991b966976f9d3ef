package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuctionFragment5Invoker extends AroundClosure {
    public AuctionFragment5Invoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        AuctionFragment$5.onClickBody((AuctionFragment$5) args_array[0], (View) args_array[1], (JoinPoint) args_array[2]);
        return null;
    }
}
