/*
 * Lets an around advice proceed into LookBrokerClickListener.onConsultClick. The constructor
 * stores the listener, the clicked View and the join point as closure state, and run casts them by
 * slot and passes them on.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabMapFragment click handler.
 */
public class LookBrokerClickAction extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // Slot 0 holds the listener instance, slot 1 the clicked View and slot 2 the join point.
        // The woven caller must pack them in exactly this order.
        LookBrokerClickListener.onConsultClick((LookBrokerClickListener) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and run never reads its args parameter.
        return null;
    }

    /**
     * The stored array is the state that run indexes, so its length must be at least three.
     */
    public LookBrokerClickAction(Object[] args) {
        super(args);
    }
}
