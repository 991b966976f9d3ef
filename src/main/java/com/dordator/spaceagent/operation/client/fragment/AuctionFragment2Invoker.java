package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AuctionFragment2Invoker extends AroundClosure {
    public AuctionFragment2Invoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        // The third slot is unboxed to an int before the call.
        AuctionFragment$2.onChildViewClickBody((AuctionFragment$2) args_array[0], (View) args_array[1], Conversions.intValue(args_array[2]), (JoinPoint) args_array[3]);
        return null;
    }
}
