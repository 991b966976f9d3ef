/*
 * AspectJ around-closure whose run calls AuctionFragment.OpenHelpPageListener.onClickBody with the
 * listener, clicked view and join point captured in its state.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuctionFragmentOpenHelpPageInvoker extends AroundClosure {
    public AuctionFragmentOpenHelpPageInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        // State must hold listener, view and join point at indexes 0 to 2; run's own args are not
        // read.
        AuctionFragment.OpenHelpPageListener.onClickBody((AuctionFragment.OpenHelpPageListener) args_array[0], (View) args_array[1], (JoinPoint) args_array[2]);
        return null;
    }
}
