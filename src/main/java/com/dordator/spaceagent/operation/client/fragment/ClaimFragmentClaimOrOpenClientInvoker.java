/*
 * AspectJ around-closure whose run calls ClaimFragment.ClaimOrOpenClientListener.onChildClick with
 * the listener, clicked view, unboxed position and join point held in its state.
 */
package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ClaimFragmentClaimOrOpenClientInvoker extends AroundClosure {
    public ClaimFragmentClaimOrOpenClientInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        // Indexes 0 to 3 must be listener, view, boxed int and join point in this order;
        // Conversions.intValue unboxes the position, and run's own args are ignored.
        ClaimFragment.ClaimOrOpenClientListener.onChildClick((ClaimFragment.ClaimOrOpenClientListener) args_array[0], (View) args_array[1], Conversions.intValue(args_array[2]), (JoinPoint) args_array[3]);
        return null;
    }
}
