/*
 * AspectJ around-closure that, when the login or other advice proceeds, unpacks its captured state
 * and calls AuctionFragment.OpenAuctionDetailListener.onChildViewClickBody with the listener,
 * clicked view, unboxed position and join point.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AuctionFragmentOpenDetailInvoker extends AroundClosure {
    public AuctionFragmentOpenDetailInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        // State indexes 0 to 3 must hold listener, view, boxed int and join point in that order or
        // the casts fail; the args passed to run are ignored.
        AuctionFragment.OpenAuctionDetailListener.onChildViewClickBody((AuctionFragment.OpenAuctionDetailListener) args_array[0], (View) args_array[1], Conversions.intValue(args_array[2]), (JoinPoint) args_array[3]);
        return null;
    }
}
