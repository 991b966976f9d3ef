/*
 * Lets an around advice proceed into CallBrokerClickListener.callBroker. The constructor stores
 * the listener, the clicked View and the join point as closure state, and run unpacks them by slot
 * and forwards them.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabMapFragment click handler.
 */
public class CallBrokerClickAction extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The state layout is listener instance, clicked View, then join point. A different order
        // at the weaving site fails these casts.
        CallBrokerClickListener.callBroker((CallBrokerClickListener) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and the args parameter goes unused.
        return null;
    }

    /**
     * The array passed here is kept as state and indexed by run, so it needs three slots.
     */
    public CallBrokerClickAction(Object[] args) {
        super(args);
    }
}
